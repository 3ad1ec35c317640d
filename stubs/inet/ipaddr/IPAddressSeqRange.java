package inet.ipaddr;

/** Replacement for the address library's sequential range: only its segment comparison type. */
public final class IPAddressSeqRange {

    /** Whether segment index of two addresses has the same value. */
    public interface SegValueComparator {
        boolean apply(Object first, Object second, int index);
    }
}
