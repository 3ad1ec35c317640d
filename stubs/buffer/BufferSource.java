package buffer;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Replacement for the byte buffer library's buffer: a ring of non-empty segments starting at
 * head, with head null when nothing is buffered. Reads consume from the head.
 */
public final class BufferSource {
    public BufferSegment head;

    /** Appends the bytes as one new segment at the end of the ring; no bytes add nothing. */
    public void write(byte[] bytes) {
        if (bytes.length == 0) {
            return;
        }
        BufferSegment segment = new BufferSegment(bytes.clone());
        if (head == null) {
            head = segment;
            segment.next = segment;
            segment.prev = segment;
        } else {
            BufferSegment tail = head.prev;
            tail.next = segment;
            segment.prev = tail;
            segment.next = head;
            head.prev = segment;
        }
    }

    public byte getByte(long index) {
        BufferSegment segment = head;
        while (segment != null) {
            int size = segment.limit - segment.pos;
            if (index < size) {
                return segment.data[segment.pos + (int) index];
            }
            index -= size;
            segment = segment.next == head ? null : segment.next;
        }
        throw new IndexOutOfBoundsException("index past the buffered bytes");
    }

    public String readUtf8(long byteCount) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        consume(byteCount, out);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public void skip(long byteCount) {
        consume(byteCount, null);
    }

    private void consume(long byteCount, ByteArrayOutputStream out) {
        while (byteCount > 0) {
            if (head == null) {
                throw new IndexOutOfBoundsException("fewer bytes buffered than asked for");
            }
            int count = (int) Math.min(byteCount, head.limit - head.pos);
            if (out != null) {
                out.write(head.data, head.pos, count);
            }
            head.pos += count;
            byteCount -= count;
            if (head.pos == head.limit) {
                // An emptied segment leaves the ring, so the ring keeps only unread bytes.
                BufferSegment next = head.next;
                if (next == head) {
                    head = null;
                } else {
                    next.prev = head.prev;
                    head.prev.next = next;
                    head = next;
                }
            }
        }
    }
}
