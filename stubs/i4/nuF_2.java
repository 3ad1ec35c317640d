package i4;

import net.fenriren.AuN_2;

/** Replacement for the library's section: a sequence of items. */
public class nuF_2 {
    public static AuN_2.aux_2[] PrN;

    public final nUR_2[] items;

    public nuF_2(nUR_2... items) {
        this.items = items;
    }

    public nUR_2[] Kpt1() {
        return items;
    }
}
