package com.google.android.datatransport.runtime;

import com.google.android.datatransport.Priority;

/** Stand-in for the transport library's upload target: backend name, priority and optional extras. */
public abstract class TransportContext {

    public abstract String getBackendName();

    public abstract Priority getPriority();

    public abstract byte[] getExtras();

    public static Builder builder() {
        return new AutoValue_TransportContext.Builder();
    }

    /** Builder: backend name, priority, then build. */
    public abstract static class Builder {

        public abstract Builder setBackendName(String backendName);

        public abstract Builder setPriority(Priority priority);

        public abstract TransportContext build();
    }
}
