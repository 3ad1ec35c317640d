package deferred;

import unified.vpn.sdk.ConnectionInfo;
import unified.vpn.sdk.UnifiedVpn;

/**
 * Stand-in for the task library's deferred call, run on the executor it is handed to: gives the
 * VPN the network change.
 */
public final class DeferredTask implements Runnable {
    public final Object target;
    public final Object arg;

    /** The kind is left by the build and selects nothing. */
    public DeferredTask(Object target, Object arg, int kind) {
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        ((UnifiedVpn) target).network = (ConnectionInfo) arg;
    }
}
