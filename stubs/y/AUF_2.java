package y;

/** Stand-in for the transport library's time window of client metrics, in milliseconds. */
public final class AUF_2 {

    public final long start;
    public final long end;

    public AUF_2(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
