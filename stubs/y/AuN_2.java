package y;

/** Stand-in for the transport library's count of events dropped for one reason. */
public final class AuN_2 {

    public final long count;
    public final aux_2 reason;

    public AuN_2(long count, aux_2 reason) {
        this.count = count;
        this.reason = reason;
    }

    /** Why events were dropped; the store keeps a reason as its ordinal. */
    public enum aux_2 {
        REASON_UNKNOWN,
        MESSAGE_TOO_OLD,
        CACHE_FULL,
        PAYLOAD_TOO_BIG,
        MAX_RETRIES_REACHED,
        INVALID_PAYLOD,
        SERVER_ERROR
    }
}
