package unified.vpn.sdk;

import androidx.annotation.NonNull;

/**
 * Told of every VPN state change and of each error that ends a session.
 */
public interface VpnStateListener {

    void vpnStateChanged(@NonNull VpnState state);

    void vpnError(@NonNull VpnException e);
}
