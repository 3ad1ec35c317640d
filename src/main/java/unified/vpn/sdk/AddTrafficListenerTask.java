package unified.vpn.sdk;

import android.os.RemoteException;

/**
 * Subscribes the client's traffic listener to the bound service.
 */
public final class AddTrafficListenerTask implements Runnable {
    public final RemoteVpn remoteVpn;
    public final IVpnControlService service;

    /** The kind is left by the build and selects nothing. */
    public AddTrafficListenerTask(RemoteVpn remoteVpn, IVpnControlService service, int kind) {
        this.remoteVpn = remoteVpn;
        this.service = service;
    }

    @Override
    public void run() {
        try {
            service.addTrafficListener(remoteVpn.trafficListener);
        } catch (RemoteException e) {
            remoteVpn.logger.error(e);
        }
    }
}
