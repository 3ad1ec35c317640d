package unified.vpn.sdk;

import bolts.Continuation;
import bolts.Task;

/**
 * Logout: once the client is ready, forgets the stored token, so later requests go unsigned.
 */
public class LogoutStep implements Continuation<ApiRequestClient, Void> {
    public final BackendCore core;

    /** The kind is left by the build and selects nothing. */
    public LogoutStep(BackendCore core, int kind) {
        this.core = core;
    }

    @Override
    public Void then(Task<ApiRequestClient> task) {
        core.storage.putString(core.tokenKey, null);
        return null;
    }
}
