package pending;

import android.os.RemoteException;

import unified.vpn.sdk.IVpnControlService;
import unified.vpn.sdk.RemoteVpn;

/**
 * Stand-in for the service-binding library's pending call: subscribes the client's state listener to the bound service.
 */
public final class PendingCall implements Runnable {
    public final RemoteVpn remoteVpn;
    public final IVpnControlService service;

    /** The kind is left by the build and selects nothing. */
    public PendingCall(RemoteVpn remoteVpn, IVpnControlService service, int kind) {
        this.remoteVpn = remoteVpn;
        this.service = service;
    }

    @Override
    public void run() {
        try {
            service.addVpnStateListener(remoteVpn.stateListener);
        } catch (RemoteException e) {
            remoteVpn.logger.error(e);
        }
    }
}
