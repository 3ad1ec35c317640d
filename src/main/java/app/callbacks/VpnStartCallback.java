package app.callbacks;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.progamersvpn.unblockproxy.ffvpn.activity.MainActivity;

import app.util.AdHelper;

import unified.vpn.sdk.CompletableCallback;
import unified.vpn.sdk.VpnException;

/**
 * When the connect button's stop (VpnStateCallback) completes, this shows an interstitial and
 * preloads the next one after dismissal. Errors go to the activity's handler.
 */
public class VpnStartCallback implements CompletableCallback {
    public final MainActivity activity;

    public VpnStartCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // unified.vpn.sdk.CompletableCallback
    public void complete() {
        AdHelper.showInterstitialAd(this.activity, new FullScreenContentCallback() {
            @Override // com.google.android.gms.ads.FullScreenContentCallback
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                AdHelper.loadInterstitialAd(VpnStartCallback.this.activity);
            }
        });
    }

    @Override // unified.vpn.sdk.CompletableCallback
    public void error(VpnException vpnException) {
        this.activity.handleVpnError(vpnException);
    }
}
