package unified.vpn.sdk;

import java.util.concurrent.Executor;

/**
 * Client of the VPN control service: calls to the bound service run in order on its executor,
 * and its listeners hear what the service reports.
 */
public class RemoteVpn {
    public final Logger logger = Logger.create("RemoteVpn");
    public final Executor executor;
    public final VpnStateListener stateListener;
    public final TrafficListener trafficListener;
    public final VpnCallback callListener;
    public final ConnectionListener connectionListener;

    /** Set while no service is bound; a binding clears it. */
    public volatile boolean unbound = true;

    public RemoteVpn(Executor executor, VpnStateListener stateListener, TrafficListener trafficListener,
                     VpnCallback callListener, ConnectionListener connectionListener) {
        this.executor = executor;
        this.stateListener = stateListener;
        this.trafficListener = trafficListener;
        this.callListener = callListener;
        this.connectionListener = connectionListener;
    }

    /** Queues a call to the service. */
    public void enqueue(Runnable call) {
        executor.execute(call);
    }

    /** Reports a state of the VPN to the state listener. */
    public void notifyState(VpnState state) {
        stateListener.vpnStateChanged(state);
    }
}
