package unified.vpn.sdk;

import android.annotation.SuppressLint;

import java.util.concurrent.TimeUnit;

public interface ConnectionObserver {

    /**
     * Default throttle of one second, which is 1000 ms.
     */
    long DEFAULT_THROTTLE_DELAY = TimeUnit.SECONDS.toMillis(1);

    /**
     * Return the current network.
     */
    ConnectionInfo getCurrentNetwork();

    /**
     * Checks if network connection is available.
     */
    @SuppressLint("MissingPermission")
    boolean isOnline();

    /**
     * Subscribe for connection changes.
     *
     * @param label    subscription label.
     * @param listener listener callback.
     * @return subscription object.
     */
    Subscription start(String label, ConnectionListener listener);
}
