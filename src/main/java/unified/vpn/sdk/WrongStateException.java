package unified.vpn.sdk;

/**
 * The VPN is in a state that doesn't allow the call, such as a start while starting or started.
 */
public class WrongStateException extends VpnException {

    public WrongStateException(String message) {
        super(message);
    }
}
