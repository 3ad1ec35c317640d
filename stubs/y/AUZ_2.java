package y;

/** Stand-in for the transport library's global metrics, which hold the storage figures. */
public final class AUZ_2 {

    public final AUK_2 storage;

    public AUZ_2(AUK_2 storage) {
        this.storage = storage;
    }
}
