package unified.vpn.sdk;

import android.os.Bundle;

import bolts.Continuation;

import bolts.Task;

import java.util.Map;

/**
 * Second login step: adds the auth method and the extras to the client's params and sends the
 * login; the task holds the answer's JSON text.
 */
public class LoginSendStep implements Continuation<Map<String, String>, Task<String>> {
    public final BackendCore core;
    public final AuthMethod method;
    public final Bundle extras;

    /** The kind is left by the build and selects nothing. */
    public LoginSendStep(BackendCore core, AuthMethod method, Bundle extras, int kind) {
        this.core = core;
        this.method = method;
        this.extras = extras;
    }

    @Override
    public Task<String> then(Task<Map<String, String>> task) {
        Map<String, String> params = task.getResult();
        params.put("auth_method", method.type);
        for (String key : extras.keySet()) {
            params.put(key, String.valueOf(extras.get(key)));
        }
        return core.send("login", "POST", params);
    }
}
