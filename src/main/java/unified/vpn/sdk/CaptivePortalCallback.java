/*
 * OkHttp callback for the request to the checker's checkUrl. It reads only the status code and
 * closes the response. Each outcome ends in exactly one call to the CompletableCallback.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Decides from the answer to the captive-portal check: 204 means no portal and completes the
 * callback; any other answer, or none, is an error.
 */
public final class CaptivePortalCallback implements Callback {
    public final DefaultCaptivePortalChecker checker;
    public final Context context;
    public final CompletableCallback callback;
    public final Bundle extras;

    public CaptivePortalCallback(DefaultCaptivePortalChecker checker, Context context, CompletableCallback callback, Bundle extras) {
        this.checker = checker;
        this.context = context;
        this.callback = callback;
        this.extras = extras;
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        int code = response.code();
        // Closing before reporting frees the connection; the body is never read.
        response.close();
        if (code == 204) {
            callback.complete();
        } else {
            // Any other code, including 200, is reported. The message names the URL and the code
            // received.
            callback.error(new VpnException("Captive portal detected: " + checker.checkUrl + " answered " + code));
        }
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // VpnException.cast turns the IOException into the error type the callback accepts.
        callback.error(VpnException.cast(e));
    }
}
