package unified.vpn.sdk;

/**
 * The state of the device's network at one moment.
 */
public class ConnectionInfo {
    public final boolean connected;

    public ConnectionInfo(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
