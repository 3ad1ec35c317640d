package j4;

import java.util.Arrays;
import java.util.Iterator;

/** Replacement for the library's address of another kind: it iterates its items. */
public class aux_2 implements Iterable<Object> {
    public final Object[] items;

    public aux_2(Object... items) {
        this.items = items;
    }

    @Override
    public Iterator<Object> iterator() {
        return Arrays.asList(items).iterator();
    }
}
