package y;

import java.util.List;

/** Stand-in for the transport library's drops of one log source. */
public final class aUM_2 {

    // Read by EventQueryMapper before each entry; nothing sets it.
    public static int aUx;

    public final String source;
    public final List<AuN_2> drops;

    public aUM_2(String source, List<AuN_2> drops) {
        this.source = source;
        this.drops = drops;
    }
}
