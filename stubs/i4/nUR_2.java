package i4;

import java.util.Arrays;
import java.util.Iterator;

/** Replacement for the library's item: it iterates its values. */
public class nUR_2 implements Iterable<Object> {
    public final Object[] values;

    public nUR_2(Object... values) {
        this.values = values;
    }

    @Override
    public Iterator<Object> iterator() {
        return Arrays.asList(values).iterator();
    }
}
