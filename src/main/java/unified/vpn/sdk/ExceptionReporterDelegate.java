package unified.vpn.sdk;

import androidx.annotation.NonNull;

import reporting.EmptyReporter;

/**
 * A delegate for exception reporting
 */
public interface ExceptionReporterDelegate {

    /**
     * Shared default instance from EmptyReporter, for use where a delegate is required but none is
     * given.
     */
    ExceptionReporterDelegate EMPTY = EmptyReporter.INSTANCE;

    /**
     * Report an exception
     *
     * @param tag       The tag of the exception
     * @param message   The message of the exception
     * @param throwable The throwable of the exception
     */
    void reportException(@NonNull String tag, @NonNull String message, @NonNull Throwable throwable);
}
