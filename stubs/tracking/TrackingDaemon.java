package tracking;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unified.vpn.sdk.DaemonCallback;
import unified.vpn.sdk.DaemonClient;

/**
 * Stand-in for the tracking daemon that the SDK sends analytics events to: in process, it records
 * each command (its code under "code", with the arguments) and replies with the number recorded.
 */
public class TrackingDaemon implements DaemonClient {
    public final List<Bundle> received = new CopyOnWriteArrayList<>();

    @Override
    public void send(int code, Bundle args, DaemonCallback callback) {
        Bundle command = new Bundle(args);
        command.putInt("code", code);
        received.add(command);
        Bundle reply = new Bundle();
        reply.putInt("count", received.size());
        callback.onComplete(reply);
    }
}
