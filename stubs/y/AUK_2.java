package y;

/** Stand-in for the transport library's storage figures: bytes used and the most allowed. */
public final class AUK_2 {

    public final long used;
    public final long max;

    public AUK_2(long used, long max) {
        this.used = used;
        this.max = max;
    }
}
