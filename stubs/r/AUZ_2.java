package r;

/** Stand-in for the transport library's payload encoding: the name of how an event's bytes are encoded. */
public final class AUZ_2 {

    public final String name;

    public AUZ_2(String name) {
        this.name = name;
    }
}
