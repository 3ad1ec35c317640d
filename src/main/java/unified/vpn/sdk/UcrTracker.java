/*
 * Sends a tracked event to a daemon client as a bundle holding the event name, its properties and
 * a session id, and hands the daemon's reply bundle to a listener.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class UcrTracker {

    public static Map<String, UcrTracker> instances;

    static {
        instances = new HashMap<>();
    }

    public final DaemonClient daemon;
    public final Executor executor;

    public UcrTracker(String id, DaemonClient daemonClient, Executor executor) {
        this.executor = executor;
        this.daemon = daemonClient;
    }

    public interface TrackerListener {
        void onEventTracked(Bundle result);
    }

    public void trackEvent(String event, Bundle props, String sessionId, final TrackerListener listener) {
        final Bundle data = new Bundle();
        data.putBundle("arg:event:props", props);
        data.putString("arg:event:name", event);
        // The sessionId argument is stored under the transport key.
        data.putString("arg:event:transport", sessionId);
        // The operation code is passed to the daemon as given.
        daemon.send(256, data, new DaemonCallback.Stub() {

            @Override
            public void onComplete(Bundle data) {
                // The listener is called straight from the daemon callback, on whatever thread
                // delivers it; a null listener throws only when the reply arrives.
                listener.onEventTracked(data);
            }
        });
    }
}
