package unified.vpn.sdk;

import android.os.RemoteException;

/**
 * The control interface of the VPN service that a client binds to; the service's side of a
 * binding hands it to the client, and each call may fail with the binding.
 */
public interface IVpnControlService {

    void resetScannedConnectionsCount() throws RemoteException;

    void addVpnStateListener(VpnStateListener listener) throws RemoteException;

    void addTrafficListener(TrafficListener listener) throws RemoteException;

    void addVpnCallListener(VpnCallback listener) throws RemoteException;

    void addConnectionListener(ConnectionListener listener) throws RemoteException;
}
