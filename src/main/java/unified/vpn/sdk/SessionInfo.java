package unified.vpn.sdk;

import androidx.annotation.NonNull;

/**
 * The VPN's state together with the transport's connection status, as getStatus reports them.
 */
public class SessionInfo {
    @NonNull
    public final VpnState state;
    @NonNull
    public final ConnectionStatus connectionStatus;

    public SessionInfo(@NonNull VpnState state, @NonNull ConnectionStatus connectionStatus) {
        this.state = state;
        this.connectionStatus = connectionStatus;
    }
}
