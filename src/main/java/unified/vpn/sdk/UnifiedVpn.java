package unified.vpn.sdk;

import java.util.concurrent.Executor;

/**
 * The VPN client's side of network changes: they are handled on its executor, and the last one
 * is kept.
 */
public class UnifiedVpn {
    public final Executor executor;
    public volatile ConnectionInfo network;

    public UnifiedVpn(Executor executor) {
        this.executor = executor;
    }
}
