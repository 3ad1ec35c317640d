package unified.vpn.sdk;

/**
 * No transport could be built for the requested transport name.
 */
public class InvalidTransportException extends VpnTransportException {

    public InvalidTransportException() {
        super("Invalid transport");
    }
}
