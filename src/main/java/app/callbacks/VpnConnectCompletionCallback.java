/*
 * Completion handler for a VPN start requested by VpnLoginCallback. On success it shows an
 * interstitial, toasts that the VPN connected and, when no country was chosen, displays the
 * best-server label with the earth flag. On error it only shows a long toast and does not pass the
 * exception on.
 */
package app.callbacks;

import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.progamersvpn.unblockproxy.ffvpn.R;
import com.progamersvpn.unblockproxy.ffvpn.activity.MainActivity;

import app.ui.BaseActivity;
import app.util.AdHelper;

import app.util.TextHelper;
import unified.vpn.sdk.CompletableCallback;
import unified.vpn.sdk.VpnException;

public class VpnConnectCompletionCallback implements CompletableCallback {
    public final VpnLoginCallback login;

    public VpnConnectCompletionCallback(VpnLoginCallback vpnLoginCallback) {
        this.login = vpnLoginCallback;
    }

    @Override // unified.vpn.sdk.CompletableCallback
    public void complete() {
        // The anonymous callback loads the next interstitial once this one is dismissed.
        AdHelper.showInterstitialAd(this.login.activity, new FullScreenContentCallback() {
            @Override // com.google.android.gms.ads.FullScreenContentCallback
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                AdHelper.loadInterstitialAd(VpnConnectCompletionCallback.this.login.activity);
            }
        });
        BaseActivity baseActivity = this.login.activity;
        Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.vpncon), Toast.LENGTH_SHORT).show();
        String country = this.login.activity.selectedCountry;
        // Null and empty both mean no country; null is normalised to "" so later checks see one
        // value.
        if (country == null || country.equals("")) {
            this.login.activity.selectedCountry = "";
            TextView serverName = this.login.activity.binding.mainContent.serverNameText;
            StringBuilder builder = new StringBuilder();
            // Puts the best-server label into the server name view
            TextHelper.setText(this.login.activity, R.string.besserver, builder, "", serverName);
            MainActivity mainActivity = this.login.activity;
            // The flag is looked up by name at run time through getIdentifier rather than through
            // a compiled R id.
            mainActivity.binding.mainContent.flagImage.setImageResource(mainActivity.getResources().getIdentifier("drawable/earth", "drawable", this.login.activity.getPackageName()));
        }
    }

    @Override // unified.vpn.sdk.CompletableCallback
    public void error(VpnException vpnException) {
        BaseActivity baseActivity = this.login.activity;
        // This toast uses LENGTH_LONG, unlike the short success toast.
        Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.errorconnecting), Toast.LENGTH_LONG).show();
    }
}
