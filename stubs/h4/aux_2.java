package h4;

/** Replacement for the library's address: it holds its section. */
public class aux_2 {
    public final NuU_2 section;

    public aux_2(NuU_2 section) {
        this.section = section;
    }

    public NuU_2 nUR() {
        return section;
    }
}
