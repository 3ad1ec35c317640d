package unified.vpn.sdk;

import android.os.RemoteException;

/**
 * One operation on the bound VPN control service.
 */
public interface zKTu678j7_2 {

    void Aux(Object service) throws RemoteException;
}
