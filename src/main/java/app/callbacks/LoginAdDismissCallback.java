/*
 * Interstitial callback used on LoginResultCallback's not-logged-in path; dismissing the ad makes
 * AdHelper load another interstitial for the MainActivity reached through the stored
 * LoginResultCallback.
 */
package app.callbacks;

import com.google.android.gms.ads.FullScreenContentCallback;

import app.util.AdHelper;

public class LoginAdDismissCallback extends FullScreenContentCallback {
    public final LoginResultCallback login;

    public LoginAdDismissCallback(LoginResultCallback loginResultCallback) {
        this.login = loginResultCallback;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdHelper.loadInterstitialAd(this.login.activity);
    }
}
