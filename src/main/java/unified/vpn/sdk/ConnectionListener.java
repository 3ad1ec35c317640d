package unified.vpn.sdk;

/**
 * Told of each change of the device's network.
 */
public interface ConnectionListener {

    void onNetworkChange(ConnectionInfo connectionInfo);
}
