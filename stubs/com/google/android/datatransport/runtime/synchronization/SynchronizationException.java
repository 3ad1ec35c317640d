package com.google.android.datatransport.runtime.synchronization;

/** Stand-in for the sync library's guard exception: a guarded section could not be entered. */
public class SynchronizationException extends RuntimeException {

    public SynchronizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
