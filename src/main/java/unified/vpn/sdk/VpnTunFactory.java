package unified.vpn.sdk;

/**
 * Makes the tun device that a transport reads and writes. The stand-in transport needs none, so
 * the service hands a null factory.
 */
public interface VpnTunFactory {
}
