package com.google.android.datatransport.runtime.firebase.transport;

import java.util.List;

/** Stand-in for the transport library's drops of one log source. */
public final class LogSourceMetrics {

    public final String source;
    public final List<LogEventDropped> drops;

    public LogSourceMetrics(String source, List<LogEventDropped> drops) {
        this.source = source;
        this.drops = drops;
    }
}
