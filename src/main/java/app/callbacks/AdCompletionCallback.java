/*
 * Reports the result of a reconnect started from a VpnReconnectRetryCallback, reaching the main
 * activity through owner.login.activity. Both outcomes call updateState first, and the error path
 * then hands the exception to handleVpnError. Each shown interstitial gets a dismiss listener that
 * loads the next ad, so a later showInterstitialAd call has one ready.
 */
package app.callbacks;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.progamersvpn.unblockproxy.ffvpn.activity.MainActivity;

import app.util.AdHelper;
import unified.vpn.sdk.CompletableCallback;
import unified.vpn.sdk.VpnException;

/**
 * Completion handler reached through VpnReconnectRetryCallback. Both outcomes connect again
 * through updateState, then show an interstitial.
 */
public class AdCompletionCallback implements CompletableCallback {
    /**
     * Gives access to the login callback and through it to the activity whose state and ads are
     * updated.
     */
    public final VpnReconnectRetryCallback owner;

    public AdCompletionCallback(VpnReconnectRetryCallback owner) {
        this.owner = owner;
    }

    @Override
    public void error(VpnException e) {
        // The selection is cleared before updateState runs, so the reconnect goes to the best server.
        owner.login.activity.selectedCountry = "";
        MainActivity.updateState(owner.login.activity);
        // Runs after updateState, so the error is reported once the reconnect has been started.
        owner.login.activity.handleVpnError(e);

        AdHelper.showInterstitialAd(owner.login.activity, new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                // Loads a new ad only after this one is gone, since a shown interstitial cannot be
                // shown again.
                AdHelper.loadInterstitialAd(owner.login.activity);
            }
        });
    }

    @Override
    public void complete() {
        // No selection is cleared here, so the reconnect keeps the country chosen before.
        MainActivity.updateState(owner.login.activity);

        AdHelper.showInterstitialAd(owner.login.activity, new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                AdHelper.loadInterstitialAd(owner.login.activity);
            }
        });
    }
}
