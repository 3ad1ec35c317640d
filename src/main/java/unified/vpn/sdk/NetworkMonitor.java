package unified.vpn.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches the device's network: aux() reads the active network again and keeps it as current.
 */
public class NetworkMonitor {
    public static final Logger coV = Logger.create("NetworkMonitor");

    public final Context context;
    public volatile ConnectionInfo current;

    public NetworkMonitor(Context context) {
        this.context = context;
    }

    public void aux() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        current = new ConnectionInfo(info != null && info.isConnected());
        coV.debug("Network connected: %b", current.isConnected());
    }
}
