/*
 * SplashCallback implementation that only keeps a reference to the SplashScreen it was created
 * for; it declares no methods itself.
 */
package app.callbacks;

import com.progamersvpn.unblockproxy.ffvpn.activity.SplashScreen;

import app.splash.SplashCallback;

public class SplashScreenListener implements SplashCallback {
    public final SplashScreen splashScreen;

    public SplashScreenListener(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }
}
