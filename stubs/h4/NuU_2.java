package h4;

import java.util.Arrays;
import java.util.Iterator;

/** Replacement for the library's section: a sequence of items. */
public class NuU_2 implements Iterable<NUI_2> {
    public final NUI_2[] items;

    public NuU_2(NUI_2... items) {
        this.items = items;
    }

    public NUI_2[] Kpt1() {
        return items;
    }

    @Override
    public Iterator<NUI_2> iterator() {
        return Arrays.asList(items).iterator();
    }
}
