package unified.vpn.sdk;

import java.util.Locale;

/**
 * VPN protocol a country or location list is asked for; sent as the transport's name.
 */
public enum ConnectionType {
    HYDRA, OPENVPN_TCP, OPENVPN_UDP;

    /** The transport name, e.g. "openvpn_tcp". */
    public String transportName() {
        return name().toLowerCase(Locale.US);
    }
}
