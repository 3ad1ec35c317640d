package com.google.android.datatransport.runtime.firebase.transport;

/** Stand-in for the transport library's time window of client metrics, in milliseconds. */
public final class TimeWindow {

    public final long start;
    public final long end;

    public TimeWindow(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
