/*
 * Interstitial callback used on LoginResultCallback's logged-in path; when the ad is dismissed, it
 * asks AdHelper to load the next interstitial for the MainActivity held by that
 * LoginResultCallback.
 */
package app.callbacks;

import com.google.android.gms.ads.FullScreenContentCallback;

import app.util.AdHelper;

public class ConnectAdDismissCallback extends FullScreenContentCallback {
    public final LoginResultCallback login;

    public ConnectAdDismissCallback(LoginResultCallback loginResultCallback) {
        this.login = loginResultCallback;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdHelper.loadInterstitialAd(this.login.activity);
    }
}
