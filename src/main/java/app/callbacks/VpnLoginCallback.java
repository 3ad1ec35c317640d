/*
 * Takes a login-status result for MainActivity and starts the VPN with a session built from the
 * activity's selectedCountry. Both branches build the same configuration and reach vpn.start; a
 * false result first shows loginnotdone and restarts login, and it also picks a different
 * completion callback. A login failure goes to handleVpnError and, with no country chosen, resets
 * the display to the best-server label and earth flag.
 */
package app.callbacks;

import android.widget.TextView;

import com.progamersvpn.unblockproxy.ffvpn.R;
import com.progamersvpn.unblockproxy.ffvpn.activity.MainActivity;

import java.util.ArrayList;
import java.util.LinkedList;

import app.util.TextHelper;
import unified.vpn.sdk.Callback;
import unified.vpn.sdk.CompletableCallback;
import unified.vpn.sdk.SessionConfig;
import unified.vpn.sdk.TrafficRule;
import unified.vpn.sdk.Vpn;
import unified.vpn.sdk.VpnException;
import unified.vpn.sdk.UnifiedSdkProtocol;

public class VpnLoginCallback implements Callback {
    public final MainActivity activity;

    public VpnLoginCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // unified.vpn.sdk.Callback
    public void success(Object result) {
        ArrayList<String> arrayList;
        Vpn vpn;
        SessionConfig buildSessionConfig;
        CompletableCallback completionCallback;
        // The result must be a non-null Boolean; null throws at booleanValue.
        if (((Boolean) result).booleanValue()) {
            arrayList = new ArrayList<>();
            // Fallback transport list handed to the builder, with hydra also set below as the
            // primary transport.
            arrayList.add("hydra");
            arrayList.add("openvpn_tcp");
            arrayList.add("openvpn_udp");
            LinkedList<String> linkedList = new LinkedList<>();
            // Wildcard domain patterns for the DNS bypass rule added to the session.
            linkedList.add("*facebook.com");
            linkedList.add("*wtfismyip.com");
            vpn = UnifiedSdkProtocol.getInstance().getVpn();
            // The logged-in path hands completion to ConnectCompletionCallback; the other path
            // uses VpnConnectCompletionCallback.
            completionCallback = new ConnectCompletionCallback(this);
            // Virtual location and country both come from selectedCountry, including when it is
            // null or empty.
            buildSessionConfig = new SessionConfig.Builder().withReason("m_ui").withTransportFallback(arrayList).withVirtualLocation(this.activity.selectedCountry).withCountry(this.activity.selectedCountry).withTransport("hydra").addDnsRule(TrafficRule.Builder.bypass().fromDomains(linkedList)).build();
        } else {
            MainActivity mainActivity = this.activity;
            mainActivity.showMessage(mainActivity.getString(R.string.loginnotdone));
            // Login is restarted, but the code below still starts the VPN without waiting for it.
            MainActivity.startLogin(this.activity);
            arrayList = new ArrayList<>();
            arrayList.add("hydra");
            arrayList.add("openvpn_tcp");
            arrayList.add("openvpn_udp");
            LinkedList<String> linkedList2 = new LinkedList<>();
            linkedList2.add("*facebook.com");
            linkedList2.add("*wtfismyip.com");
            vpn = UnifiedSdkProtocol.getInstance().getVpn();
            completionCallback = new VpnConnectCompletionCallback(this);
            buildSessionConfig = new SessionConfig.Builder().withReason("m_ui").withTransportFallback(arrayList).withVirtualLocation(this.activity.selectedCountry).withCountry(this.activity.selectedCountry).withTransport("hydra").addDnsRule(TrafficRule.Builder.bypass().fromDomains(linkedList2)).build();
        }
        // Runs for both branches with whichever config and callback was chosen.
        vpn.start(buildSessionConfig, completionCallback);
    }

    @Override // unified.vpn.sdk.Callback
    public void failure(VpnException vpnException) {
        this.activity.handleVpnError(vpnException);
        String country = this.activity.selectedCountry;
        // A null or empty country is normalised to "" and the display switches to best server,
        // matching VpnConnectCompletionCallback.
        if (country == null || country.equals("")) {
            this.activity.selectedCountry = "";
            TextView serverName = this.activity.binding.mainContent.serverNameText;
            StringBuilder builder = new StringBuilder();
            // Puts the best-server label into the server name view
            TextHelper.setText(this.activity, R.string.besserver, builder, "", serverName);
            MainActivity mainActivity = this.activity;
            mainActivity.binding.mainContent.flagImage.setImageResource(mainActivity.getResources().getIdentifier("drawable/earth", "drawable", this.activity.getPackageName()));
        }
    }
}
