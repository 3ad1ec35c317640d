package com.google.android.datatransport;

/** Stand-in for the transport library's priority of an upload target; stored by its ordinal. */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST;

    /** The priority stored as the given ordinal. */
    public static Priority valueOf(int value) {
        return values()[value];
    }
}
