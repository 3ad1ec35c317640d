package u;

import java.util.Map;

/** Stand-in for the transport library's event: log source, time, payload with its encoding, metadata. */
public final class cOC {

    public final String source;
    public final long timestamp;
    public final byte[] payload;
    public final r.AUZ_2 encoding;
    public final Map<String, String> metadata;

    public cOC(String source, long timestamp, byte[] payload, r.AUZ_2 encoding, Map<String, String> metadata) {
        this.source = source;
        this.timestamp = timestamp;
        this.payload = payload;
        this.encoding = encoding;
        this.metadata = metadata;
    }
}
