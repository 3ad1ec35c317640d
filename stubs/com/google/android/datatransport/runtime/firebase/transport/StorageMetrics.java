package com.google.android.datatransport.runtime.firebase.transport;

/** Stand-in for the transport library's storage figures: bytes used and the most allowed. */
public final class StorageMetrics {

    public final long used;
    public final long max;

    public StorageMetrics(long used, long max) {
        this.used = used;
        this.max = max;
    }
}
