package unified.vpn.sdk;

import bolts.Continuation;
import bolts.Task;

/**
 * Logout: once the client is ready, forgets the stored token, so later requests go unsigned.
 */
public class o3_2 implements Continuation<ApiRequestClient, Void> {
    public final t3_2 core;

    /** The kind is left by the build and selects nothing. */
    public o3_2(t3_2 core, int kind) {
        this.core = core;
    }

    @Override
    public Void then(Task<ApiRequestClient> task) {
        core.storage.putString(core.tokenKey, null);
        return null;
    }
}
