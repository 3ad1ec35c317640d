package app.bytes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import buffer.BufferSource;
import buffer.SelectOptions;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class BufferUtilTest {
    // The trie of the options {"GET", "POST"}.
    private static final SelectOptions GET_POST = new SelectOptions(new int[]{2, -1, 71, 80, -6, -11, -2, -1, 69, 84, 0, -3, -1, 79, 83, 84, 1});

    private static BufferSource buffer(String... segments) {
        BufferSource source = new BufferSource();
        for (String segment : segments) {
            source.write(segment.getBytes(StandardCharsets.UTF_8));
        }
        return source;
    }

    @Test
    public void selectMatchesAnOptionAcrossSegmentsWithoutConsuming() {
        BufferSource source = buffer("GE", "T");
        assertEquals(0, BufferUtil.select(source, GET_POST, false));
        assertEquals(1, BufferUtil.select(buffer("PO", "ST"), GET_POST, false));
        assertEquals("GET", source.readUtf8(3));
    }

    @Test
    public void selectOfDataThatRunsOutMidOption() {
        assertEquals(-1, BufferUtil.select(buffer("PO", "S"), GET_POST, false));
        assertEquals(-2, BufferUtil.select(buffer("PO", "S"), GET_POST, true));
        assertEquals(-1, BufferUtil.select(buffer("PUT"), GET_POST, false));
        assertEquals(-2, BufferUtil.select(new BufferSource(), GET_POST, true));
    }

    @Test
    public void readLineDropsCrLfAndLf() {
        BufferSource source = buffer("ab\r", "\ncd\n");
        assertEquals("ab", BufferUtil.readLine(source, 3));
        assertEquals("cd", BufferUtil.readLine(source, 2));
        assertNull(source.head);
    }
}
