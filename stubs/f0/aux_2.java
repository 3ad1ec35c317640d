package f0;

/** Stand-in for the transport library's priority of an upload target; stored by its ordinal. */
public enum aux_2 {
    DEFAULT,
    VERY_LOW,
    HIGHEST;

    /** The priority stored as the given ordinal. */
    public static aux_2 Aux(int value) {
        return values()[value];
    }
}
