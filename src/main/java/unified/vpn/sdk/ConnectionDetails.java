/*
 * Carries the descriptive strings of one connection attempt as an immutable value. The constructor
 * sets each public final field once, with no checks, so any of them may be null.
 */
package unified.vpn.sdk;

/**
 * What is known of a connection attempt besides its statuses: why and how it was made, and where
 * to.
 */
public class ConnectionDetails {
    public final String reason;
    public final String protocol;
    public final String transport;
    public final String location;
    public final String country;
    public final String serverIp;
    public final String serverDomain;
    public final String network;
    public final String sessionId;
    public final String sdkVersion;
    public final String appVersion;

    /**
     * All eleven parameters are Strings in a row, so callers must keep exactly this order.
     * Swapping two of them, say serverIp and serverDomain, still compiles and goes unnoticed.
     */
    public ConnectionDetails(String reason, String protocol, String transport, String location, String country,
                             String serverIp, String serverDomain, String network, String sessionId,
                             String sdkVersion, String appVersion) {
        this.reason = reason;
        this.protocol = protocol;
        this.transport = transport;
        this.location = location;
        this.country = country;
        this.serverIp = serverIp;
        this.serverDomain = serverDomain;
        this.network = network;
        this.sessionId = sessionId;
        this.sdkVersion = sdkVersion;
        this.appVersion = appVersion;
    }
}
