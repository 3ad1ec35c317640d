package unified.vpn.sdk;

/**
 * Told of the session's traffic counters whenever the transport reports them.
 */
public interface TrafficListener {

    void onTrafficUpdate(long rx, long tx);
}
