package unified.vpn.sdk;

import android.os.RemoteException;

/**
 * One operation on the bound VPN control service.
 */
public interface ServiceCall {

    void call(Object service) throws RemoteException;
}
