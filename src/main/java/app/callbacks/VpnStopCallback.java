/*
 * Reaches MainActivity through owner.login, the VpnReconnectCallback that issued the stop. Success
 * calls updateState at once; failure first clears selectedCountry and reports the error only after
 * updateState. In both cases, dismissing the interstitial loads the next one.
 */
package app.callbacks;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.progamersvpn.unblockproxy.ffvpn.activity.MainActivity;

import app.util.AdHelper;

import unified.vpn.sdk.CompletableCallback;
import unified.vpn.sdk.VpnException;

/**
 * Handles the result of the VPN stop issued during a reconnect. Both outcomes connect again
 * through updateState and then show an interstitial.
 */
public class VpnStopCallback implements CompletableCallback {
    /**
     * Only its login field is used, to reach the activity.
     */
    public final VpnReconnectCallback owner;

    public VpnStopCallback(VpnReconnectCallback vpnReconnectCallback) {
        this.owner = vpnReconnectCallback;
    }

    @Override // unified.vpn.sdk.CompletableCallback
    public void complete() {
        MainActivity.updateState(this.owner.login.activity);
        AdHelper.showInterstitialAd(this.owner.login.activity, new FullScreenContentCallback() {
            @Override // com.google.android.gms.ads.FullScreenContentCallback
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                AdHelper.loadInterstitialAd(VpnStopCallback.this.owner.login.activity);
            }
        });
    }

    @Override // unified.vpn.sdk.CompletableCallback
    public void error(VpnException vpnException) {
        MainActivity mainActivity = this.owner.login.activity;
        // "" is the value VpnLoginCallback and VpnConnectCompletionCallback treat as no country,
        // showing the best-server label, so a failed stop drops the chosen location.
        mainActivity.selectedCountry = "";
        MainActivity.updateState(mainActivity);
        // The error is reported after the reconnect has been started.
        this.owner.login.activity.handleVpnError(vpnException);
        // This is the same dismissal-reload callback as in complete(), built anew here.
        AdHelper.showInterstitialAd(this.owner.login.activity, new FullScreenContentCallback() {
            @Override // com.google.android.gms.ads.FullScreenContentCallback
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                AdHelper.loadInterstitialAd(VpnStopCallback.this.owner.login.activity);
            }
        });
    }
}
