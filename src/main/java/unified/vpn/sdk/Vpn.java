package unified.vpn.sdk;

import android.os.Bundle;

import androidx.annotation.NonNull;

import bolts.Task;

import java.util.concurrent.Executor;

/**
 * Starts and stops the VPN for one SDK instance, whose backend gives the credentials.
 */
public class Vpn {
    public final ServiceControl control;
    public final Backend backend;
    public final Executor callbackExecutor;

    public Vpn(ServiceControl control, Backend backend, Executor callbackExecutor) {
        this.control = control;
        this.backend = backend;
        this.callbackExecutor = callbackExecutor;
    }

    /** Completes once the session is connected; a start while starting or started fails. */
    public void start(@NonNull SessionConfig config, @NonNull CompletableCallback callback) {
        Bundle extras = new Bundle();
        extras.putString(ConfigStore.EXTRA_TRANSPORT_ID, config.transport);
        extras.putString(ConfigStore.EXTRA_COUNTRY, config.country);
        deliver(control.start(backend, config.dnsRules, config.virtualLocation, config.reason, config.appPolicy, extras), callback);
    }

    /** Completes once the session is IDLE. */
    public void stop(@NonNull String reason, @NonNull CompletableCallback callback) {
        deliver(control.stop(reason), callback);
    }

    private void deliver(Task<Void> task, CompletableCallback callback) {
        task.continueWith(done -> {
            if (done.isFaulted()) {
                callback.error(VpnException.cast(done.getError()));
            } else {
                callback.complete();
            }
            return null;
        }, callbackExecutor, null);
    }
}
