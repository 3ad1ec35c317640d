package g2;

import java.io.IOException;
import java.io.OutputStream;

/** Stand-in for the encoding library's encoder: writes an object to a stream. */
public interface coU_2 {

    void aux(Object value, OutputStream stream) throws IOException;
}
