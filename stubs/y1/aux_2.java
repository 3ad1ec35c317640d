package y1;

/** Stand-in for the crash library's report sender: holds the transform that turns a report into JSON. */
public final class aux_2 {
    public static final v1.aux_2 Aux = new v1.aux_2();
}
