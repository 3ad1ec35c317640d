/*
 * Holds three values; unlike the generated AutoValue class, build() accepts a missing backend name
 * or priority, and equals compares identity only.
 */
package com.google.android.datatransport.runtime;

import com.google.android.datatransport.Priority;

/** Stand-in for the transport library's target value class. */
public final class AutoValue_TransportContext extends TransportContext {

    public final String backendName;
    public final Priority priority;
    public final byte[] extras;

    public AutoValue_TransportContext(String backendName, Priority priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }

    @Override
    public String getBackendName() {
        return backendName;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public byte[] getExtras() {
        return extras;
    }

    /** Builder whose extras are set through the field. */
    public static final class Builder extends TransportContext.Builder {
        String backendName;
        Priority priority;
        public byte[] extras;

        @Override
        public TransportContext.Builder setBackendName(String backendName) {
            this.backendName = backendName;
            return this;
        }

        @Override
        public TransportContext.Builder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        @Override
        public TransportContext build() {
            return new AutoValue_TransportContext(backendName, priority, extras);
        }
    }
}
