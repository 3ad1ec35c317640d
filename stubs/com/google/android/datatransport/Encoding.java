package com.google.android.datatransport;

/** Stand-in for the transport library's payload encoding: the name of how an event's bytes are encoded. */
public final class Encoding {

    public final String name;

    public Encoding(String name) {
        this.name = name;
    }
}
