package i4;

import java.util.Arrays;
import java.util.Iterator;

/** Replacement for the library's address: it holds its section and iterates its items. */
public class aux_2 implements Iterable<nUR_2> {
    public final nuF_2 section;

    public aux_2(nuF_2 section) {
        this.section = section;
    }

    public nuF_2 nUR() {
        return section;
    }

    @Override
    public Iterator<nUR_2> iterator() {
        return Arrays.asList(section.Kpt1()).iterator();
    }
}
