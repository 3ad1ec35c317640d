package unified.vpn.sdk;

import androidx.annotation.NonNull;

/**
 * The service's view of the session: its state, the current attempt and its traffic.
 */
public class ConnectionState {
    @NonNull
    public volatile VpnState state = VpnState.IDLE;
    /** The current connection attempt; a start sets a fresh one. */
    public volatile ConnectionAttemptId attemptId;
    /** Traffic of the current session; a start zeroes it. */
    @NonNull
    public volatile TrafficStats trafficStats = new TrafficStats(0L, 0L);

    /** Whether a start is under way. */
    public boolean isStarting() {
        return state == VpnState.CONNECTING_CREDENTIALS || state == VpnState.CONNECTING_VPN;
    }

    /** Whether the VPN is connected. */
    public boolean isStarted() {
        return state == VpnState.CONNECTED;
    }
}
