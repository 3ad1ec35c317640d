package unified.vpn.sdk;

import androidx.annotation.NonNull;

/**
 * Checks and asks for the user's consent to set up a VPN.
 */
public interface IVpnPermission {

    boolean hasVpnPermissions();

    void requestVpnPermission(@NonNull CompletableCallback callback);
}
