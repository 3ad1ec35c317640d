package unified.vpn.sdk;

/**
 * Routes a connection around the tunnel.
 */
public interface VpnRouter {
}
