/*
 * Samples connectivity on demand. Each refresh asks ConnectivityManager for the active network,
 * replaces current with a new ConnectionInfo and logs the result.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches the device's network: refresh() reads the active network again and keeps it as current.
 */
public class NetworkMonitor {
    public static final Logger logger = Logger.create("NetworkMonitor");

    public final Context context;
    /**
     * Null until the first refresh. It is volatile so that readers on other threads see the latest
     * snapshot.
     */
    public volatile ConnectionInfo current;

    public NetworkMonitor(Context context) {
        this.context = context;
    }

    public void refresh() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Having no active network at all counts as disconnected.
        current = new ConnectionInfo(info != null && info.isConnected());
        logger.debug("Network connected: %b", current.isConnected());
    }
}
