package i4;

/** Replacement for the library's section: a sequence of items. */
public class nuF_2 {
    public final nUR_2[] items;

    public nuF_2(nUR_2... items) {
        this.items = items;
    }

    public nUR_2[] Kpt1() {
        return items;
    }
}
