package inet.ipaddr.format;

import java.util.Iterator;

/** Replacement for the address library's division grouping: only its iterator source type. */
public final class AddressDivisionGroupingBase {

    /** Iterates an object's items. */
    public interface IteratorProvider {
        Iterator apply(boolean first, boolean second, Object iterable);
    }
}
