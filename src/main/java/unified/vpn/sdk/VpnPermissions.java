package unified.vpn.sdk;

import androidx.annotation.NonNull;

/**
 * Api for getting permission to connect vpn
 */
public class VpnPermissions {

    /**
     * return permission state for connecting to vpn
     *
     * @return - boolean type, where true - permission granted
     * false - permission not granted
     */
    public static boolean granted() {
        // Looks up the permission handler on the SdkCore singleton on each call, so it always uses
        // the handler that instance currently holds.
        IVpnPermission iVpnPermission = SdkCore.getInstance().permissions.vpnPermission;
        return iVpnPermission.hasVpnPermissions();
    }

    /**
     * Request user permission to connect vpn
     *
     * @param callback - listener for result request
     */
    public static void request(@NonNull CompletableCallback callback) {
        // The outcome arrives through the callback; this method returns before the user answers.
        IVpnPermission iVpnPermission = SdkCore.getInstance().permissions.vpnPermission;
        iVpnPermission.requestVpnPermission(callback);
    }
}
