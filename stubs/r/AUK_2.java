package r;

/** Stand-in for the transport library's function type. */
public interface AUK_2 {

    Object apply(Object input);
}
