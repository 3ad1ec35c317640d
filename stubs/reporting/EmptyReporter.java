package reporting;

import androidx.annotation.NonNull;

import unified.vpn.sdk.ExceptionReporterDelegate;

/**
 * Stand-in for the crash-reporting library's empty reporter: the delegate used when the app sets
 * none, which reports nothing.
 */
public enum EmptyReporter implements ExceptionReporterDelegate {
    INSTANCE;

    @Override
    public void reportException(@NonNull String tag, @NonNull String message, @NonNull Throwable throwable) {
    }
}
