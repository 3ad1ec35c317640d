package unified.vpn.sdk;

/**
 * Bytes received and sent in the current session.
 */
public class TrafficStats {
    public final long rx;
    public final long tx;

    public TrafficStats(long rx, long tx) {
        this.rx = rx;
        this.tx = tx;
    }
}
