package unified.vpn.sdk;

import android.os.Bundle;

/**
 * The tracking daemon's answer to one command.
 */
public interface DaemonCallback {

    void onComplete(Bundle data);

    /** Base of the callbacks handed to the daemon. */
    abstract class Stub implements DaemonCallback {
    }
}
