package com.google.android.datatransport.runtime.firebase.transport;

/** Stand-in for the transport library's count of events dropped for one reason. */
public final class LogEventDropped {

    public final long count;
    public final Reason reason;

    public LogEventDropped(long count, Reason reason) {
        this.count = count;
        this.reason = reason;
    }

    /** Why events were dropped; the store keeps a reason as its ordinal. */
    public enum Reason {
        REASON_UNKNOWN,
        MESSAGE_TOO_OLD,
        CACHE_FULL,
        PAYLOAD_TOO_BIG,
        MAX_RETRIES_REACHED,
        INVALID_PAYLOD,
        SERVER_ERROR
    }
}
