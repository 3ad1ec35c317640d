package unified.vpn.sdk;

import bolts.Continuation;
import bolts.Task;

/**
 * Last login step: maps the answer to a User and keeps its token; a failed login changes nothing.
 */
public class LoginUserStep implements Continuation<String, User> {
    public final BackendCore core;

    /** The kind is left by the build and selects nothing. */
    public LoginUserStep(BackendCore core, int kind) {
        this.core = core;
    }

    @Override
    public User then(Task<String> task) throws Exception {
        if (task.isFaulted()) {
            throw task.getError();
        }
        User user = core.gson.fromJson(task.getResult(), User.class);
        core.storage.putString(core.tokenKey, user.getAccessToken());
        return user;
    }
}
