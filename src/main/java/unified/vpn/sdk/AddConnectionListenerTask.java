package unified.vpn.sdk;

import android.os.RemoteException;

/**
 * Subscribes the client's network listener to the bound service.
 */
public final class AddConnectionListenerTask implements Runnable {
    public final RemoteVpn remoteVpn;
    public final IVpnControlService service;

    /** The kind is left by the build and selects nothing. */
    public AddConnectionListenerTask(RemoteVpn remoteVpn, IVpnControlService service, int kind) {
        this.remoteVpn = remoteVpn;
        this.service = service;
    }

    @Override
    public void run() {
        try {
            service.addConnectionListener(remoteVpn.connectionListener);
        } catch (RemoteException e) {
            remoteVpn.logger.error(e);
        }
    }
}
