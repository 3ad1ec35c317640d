package buffer;

/**
 * Replacement for the byte buffer library's segment: bytes data[pos..limit) not yet read, linked
 * into the buffer's ring.
 */
public final class BufferSegment {
    public final byte[] data;
    public int pos;
    public int limit;
    public BufferSegment next;
    public BufferSegment prev;

    public BufferSegment(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }
}
