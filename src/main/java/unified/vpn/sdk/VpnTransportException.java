package unified.vpn.sdk;

/**
 * An error that a transport reports when it disconnects.
 */
public class VpnTransportException extends VpnException {

    public VpnTransportException(String message) {
        super(message);
    }
}
