package unified.vpn.sdk;

/**
 * The user hasn't allowed this app to set up a VPN.
 */
public class VpnPermissionNotGrantedExeption extends VpnException {

    public VpnPermissionNotGrantedExeption() {
        super("VPN permission not granted");
    }
}
