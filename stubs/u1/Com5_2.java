package u1;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Stand-in for the crash-report model's root: the threads and the binary images of a crash. */
public final class Com5_2 {
    /** Charset of the report's text, uuid bytes included. */
    public static final Charset aux = StandardCharsets.UTF_8;

    public final cOm6_2<NuE_2> threads;
    public final cOm6_2<COX_2> binaries;

    public Com5_2(cOm6_2<NuE_2> threads, cOm6_2<COX_2> binaries) {
        this.threads = threads;
        this.binaries = binaries;
    }
}
