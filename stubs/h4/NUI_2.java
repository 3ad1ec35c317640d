package h4;

/** Replacement for the library's item: it carries its prn value. */
public class NUI_2 {
    public final int prn;

    public NUI_2(int prn) {
        this.prn = prn;
    }
}
