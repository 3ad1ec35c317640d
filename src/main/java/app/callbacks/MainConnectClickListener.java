package app.callbacks;

import android.view.View;

import com.progamersvpn.unblockproxy.ffvpn.activity.MainActivity;

import unified.vpn.sdk.k8;

/**
 * Connect button handler that passes a ConnectLoginCallback to k8.coV. Any exception thrown there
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
            k8.coV(new ConnectLoginCallback(this.activity));
        } catch (Exception e) {
        }
    }
}
