package app.eventstore;

/**
 * Configuration of the event store; EventStoreConfig says what each value means.
 */
public abstract class AUK_2 {

    /** The default: 10 MB, batches of 200, 10 s to enter a section, 7 days, 80 KB a row. */
    public static final AUK_2 aux = new EventStoreConfig(
            10 * 1024 * 1024, 200, 10000, 7 * 24 * 60 * 60 * 1000L, 80 * 1024);

    public abstract long auX();

    public abstract int aUx();

    public abstract int aux();

    public abstract long Aux();

    public abstract int AUZ();
}
