package inet.ipaddr;

/** Replacement for the address library's IP section: only its per-segment function type. */
public final class IPAddressSection {

    /** Gives the segment at an index of a value. */
    public interface SegFunction {
        Object apply(Object object, int index);
    }
}
