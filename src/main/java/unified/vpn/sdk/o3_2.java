package unified.vpn.sdk;

/**
 * Logout: once the client is ready, forgets the stored token, so later requests go unsigned.
 */
public class o3_2 implements TaskDispatch.Continuation2<ApiRequestClient, Void> {
    public final t3_2 core;

    /** The kind is left by the build and selects nothing. */
    public o3_2(t3_2 core, int kind) {
        this.core = core;
    }

    @Override
    public Void then(TaskDispatch.Task2<ApiRequestClient> task) {
        core.storage.putString(core.tokenKey, null);
        return null;
    }
}
