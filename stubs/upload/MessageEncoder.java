package upload;

import java.io.IOException;
import java.io.OutputStream;

/** Stand-in for the encoding library's encoder: writes an object to a stream. */
public interface MessageEncoder {

    void encode(Object value, OutputStream stream) throws IOException;
}
