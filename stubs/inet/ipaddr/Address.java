package inet.ipaddr;

/** Replacement for the address library's address: only its segment value source type. */
public final class Address {

    /** Gives the value of the segment at an index. */
    public interface SegmentValueProvider {
        int getValue(int index);
    }
}
