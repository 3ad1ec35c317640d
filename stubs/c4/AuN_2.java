package c4;

import java.util.Iterator;

/** Replacement for the address library's holder of its iteration type. */
public final class AuN_2 {

    /** Iterates an object's items. */
    public interface aUM_2 {
        Iterator aux(boolean first, boolean second, Object iterable);
    }
}
