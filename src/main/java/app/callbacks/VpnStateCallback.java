package app.callbacks;

import android.widget.Toast;

import com.progamersvpn.unblockproxy.ffvpn.MainApplication;
import com.progamersvpn.unblockproxy.ffvpn.R;
import com.progamersvpn.unblockproxy.ffvpn.activity.MainActivity;

import unified.vpn.sdk.Callback;
import unified.vpn.sdk.VpnException;
import unified.vpn.sdk.VpnState;

/**
 * Receives the current VPN state. A connected VPN is stopped with the reason tag "m_ui", and any
 * other state starts a connection.
 */
public class VpnStateCallback implements Callback {
    public final MainActivity activity;

    public VpnStateCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object vpnState) {
        // Compared by reference, which is valid for enum constants.
        if (vpnState == VpnState.CONNECTED) {
            // errors while stopping are ignored
            try {
                MainApplication.vpnSdk.getVpn().stop("m_ui", new VpnStartCallback(activity));
            } catch (Exception e) {
            }
        } else {
            MainActivity.updateState(activity);
        }
    }

    @Override
    public void failure(VpnException e) {
        Toast.makeText(activity, activity.getResources().getString(R.string.vpncheckfaild), Toast.LENGTH_SHORT).show();
    }
}
