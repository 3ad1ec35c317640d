package unified.vpn.sdk;

import android.os.Bundle;

/**
 * The tracking daemon: takes a command code with its arguments and answers through the callback.
 */
public interface DaemonClient {

    void send(int code, Bundle args, DaemonCallback callback);
}
