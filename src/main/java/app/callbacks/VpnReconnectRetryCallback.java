/*
 * Same reconnect step as VpnReconnectCallback, but the stop result goes to AdCompletionCallback.
 * On a CONNECTED state it reports reconnecting in a message and in the status text, then stops the
 * VPN with reason m_ui; errors from the state query reach handleVpnError.
 */
package app.callbacks;

import com.progamersvpn.unblockproxy.ffvpn.MainApplication;
import com.progamersvpn.unblockproxy.ffvpn.R;
import com.progamersvpn.unblockproxy.ffvpn.activity.MainActivity;

import unified.vpn.sdk.Callback;
import unified.vpn.sdk.VpnException;
import unified.vpn.sdk.VpnState;

public class VpnReconnectRetryCallback implements Callback {
    public final LoginResultCallback login;

    public VpnReconnectRetryCallback(LoginResultCallback loginResultCallback) {
        this.login = loginResultCallback;
    }

    @Override // unified.vpn.sdk.Callback
    public void success(Object result) {
        // Non-CONNECTED states, null included, are ignored without any message.
        if (((VpnState) result) == VpnState.CONNECTED) {
            MainActivity mainActivity = this.login.activity;
            mainActivity.showMessage(mainActivity.getString(R.string.reconnecting));
            this.login.activity.binding.mainContent.statusText.setText(this.login.activity.getString(R.string.reconnectoing));
            MainApplication.vpnSdk.getVpn().stop("m_ui", new AdCompletionCallback(this));
        }
    }

    @Override // unified.vpn.sdk.Callback
    public void failure(VpnException vpnException) {
        this.login.activity.handleVpnError(vpnException);
    }
}
