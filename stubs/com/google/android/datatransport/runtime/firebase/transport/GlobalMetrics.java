package com.google.android.datatransport.runtime.firebase.transport;

/** Stand-in for the transport library's global metrics, which hold the storage figures. */
public final class GlobalMetrics {

    public final StorageMetrics storage;

    public GlobalMetrics(StorageMetrics storage) {
        this.storage = storage;
    }
}
