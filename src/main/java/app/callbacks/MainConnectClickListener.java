package app.callbacks;

import android.view.View;

import com.progamersvpn.unblockproxy.ffvpn.activity.MainActivity;

import unified.vpn.sdk.UnifiedSdkProtocol;

/**
 * Connect button handler that reads the VPN state into a VpnStateCallback. Any exception thrown there
 * is swallowed, so the tap does nothing.
 */
public final class MainConnectClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainConnectClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        try {
            UnifiedSdkProtocol.getVpnState(new VpnStateCallback(this.activity));
        } catch (Exception e) {
        }
    }
}
