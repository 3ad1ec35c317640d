package com.google.android.datatransport.runtime;

import com.google.android.datatransport.Encoding;

import java.util.Map;

/** Stand-in for the transport library's event: log source, time, payload with its encoding, metadata. */
public final class EventInternal {

    public final String source;
    public final long timestamp;
    public final byte[] payload;
    public final Encoding encoding;
    public final Map<String, String> metadata;

    public EventInternal(String source, long timestamp, byte[] payload, Encoding encoding, Map<String, String> metadata) {
        this.source = source;
        this.timestamp = timestamp;
        this.payload = payload;
        this.encoding = encoding;
        this.metadata = metadata;
    }
}
