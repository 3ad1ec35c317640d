/*
 * Tests BufferUtil.select and readLine on okio buffers whose bytes the buffer helper splits across
 * segments. select returns the matching option's index and leaves the data unread. It returns -1
 * when the data cannot match, or when it runs out and the flag is false. It returns -2 when the
 * data runs out and the flag is true.
 */
package app.bytes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.EOFException;
import java.nio.charset.StandardCharsets;

import okio.Buffer;
import okio.ByteString;
import okio.Options;

import org.junit.Test;

public class BufferUtilTest {
    private static final Options GET_POST = Options.of(ByteString.encodeUtf8("GET"), ByteString.encodeUtf8("POST"));

    private static Buffer buffer(String... segments) {
        Buffer source = new Buffer();
        for (String segment : segments) {
            // A copy shares its segments read-only, so the next write starts a segment of its own.
            source = source.copy();
            source.write(segment.getBytes(StandardCharsets.UTF_8));
        }
        return source;
    }

    @Test
    public void selectMatchesAnOptionAcrossSegmentsWithoutConsuming() throws EOFException {
        Buffer source = buffer("GE", "T");
        // Index 0 is GET and 1 is POST, the order the options were given to Options.of.
        assertEquals(0, BufferUtil.select(source, GET_POST, false));
        assertEquals(1, BufferUtil.select(buffer("PO", "ST"), GET_POST, false));
        assertEquals("GET", source.readUtf8(3));
    }

    @Test
    public void selectOfDataThatRunsOutMidOption() {
        assertEquals(-1, BufferUtil.select(buffer("PO", "S"), GET_POST, false));
        assertEquals(-2, BufferUtil.select(buffer("PO", "S"), GET_POST, true));
        assertEquals(-1, BufferUtil.select(buffer("PUT"), GET_POST, false));
        assertEquals(-2, BufferUtil.select(new Buffer(), GET_POST, true));
    }

    @Test
    public void readLineDropsCrLfAndLf() throws EOFException {
        // The CRLF is split across two segments. After both lines are read, head is null, so both
        // terminators were consumed along with the text.
        Buffer source = buffer("ab\r", "\ncd\n");
        assertEquals("ab", BufferUtil.readLine(source, 3));
        assertEquals("cd", BufferUtil.readLine(source, 2));
        assertNull(source.head);
    }
}
