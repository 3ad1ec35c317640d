package com.google.android.datatransport.runtime.firebase.transport;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the transport library's client metrics: window, drops per source, storage, package. */
public final class ClientMetrics {

    public final TimeWindow window;
    public final List<LogSourceMetrics> sources;
    public final GlobalMetrics global;
    public final String packageName;

    public ClientMetrics(TimeWindow window, List<LogSourceMetrics> sources, GlobalMetrics global, String packageName) {
        this.window = window;
        this.sources = sources;
        this.global = global;
        this.packageName = packageName;
    }

    /** Builder filled field by field. */
    public static final class Builder {
        public TimeWindow window;
        public final List<LogSourceMetrics> sources = new ArrayList<>();
        public GlobalMetrics global;
        public String packageName;
    }
}
