package c4;

import java.util.Iterator;

/** Holds the library's iteration type. */
public final class AuN_2 {

    /** Iterates an object's items. */
    public interface aUM_2 {
        Iterator aux(boolean first, boolean second, Object iterable);
    }
}
