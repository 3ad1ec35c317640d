package charsets;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Replacement for the byte buffer library's charset constants. */
public final class CharsetConstants {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
}
