package unified.vpn.sdk;

/**
 * States of a VPN session, in the order a start passes through them.
 */
public enum VpnState {
    IDLE, CONNECTING_CREDENTIALS, CONNECTING_VPN, CONNECTED, DISCONNECTING
}
