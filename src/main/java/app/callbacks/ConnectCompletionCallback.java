/*
 * Handles the result of a connect request made through a VpnLoginCallback, working on the activity
 * that callback holds. On success it shows an interstitial whose dismissal loads the next one, and
 * when no country is chosen it resets the server label and flag to the default entry. On failure
 * it only shows a long toast, with no ad and no state change.
 */
package app.callbacks;

import android.widget.Toast;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.progamersvpn.unblockproxy.ffvpn.R;

import app.util.AdHelper;
import unified.vpn.sdk.CompletableCallback;
import unified.vpn.sdk.VpnException;

public class ConnectCompletionCallback implements CompletableCallback {
    public final VpnLoginCallback callbackOwner;

    public ConnectCompletionCallback(VpnLoginCallback callbackOwner) {
        this.callbackOwner = callbackOwner;
    }

    @Override
    public void complete() {
        AdHelper.showInterstitialAd(callbackOwner.activity, new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                AdHelper.loadInterstitialAd(callbackOwner.activity);
            }
        });
        // No country chosen: show the default server entry
        if (callbackOwner.activity.selectedCountry == null ||
                callbackOwner.activity.selectedCountry.equals("")) {
            // Turns null into "" so the concatenation below appends nothing; with null it would
            // append the text "null".
            callbackOwner.activity.selectedCountry = "";
            callbackOwner.activity.binding.mainContent.serverNameText.setText(callbackOwner.activity.getResources()
                    .getString(R.string.besserver) + callbackOwner.activity.selectedCountry);
            // Looks up the drawable by name at runtime; getIdentifier returns 0 if no such
            // resource exists.
            callbackOwner.activity.binding.mainContent.flagImage.setImageResource(callbackOwner.activity.getResources()
                    .getIdentifier("drawable/earth", "drawable", callbackOwner.activity.getPackageName()));
        }
    }

    @Override
    public void error(VpnException e) {
        // No reconnect or ad is attempted here; the user only sees the error toast.
        Toast.makeText(callbackOwner.activity, callbackOwner.activity.getResources().getString(R.string.errorconnecting), Toast.LENGTH_LONG).show();
    }
}
