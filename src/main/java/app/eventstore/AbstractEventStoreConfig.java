package app.eventstore;

/**
 * Configuration of the event store; EventStoreConfig says what each value means.
 */
public abstract class AbstractEventStoreConfig {

    /** The default: 10 MB, batches of 200, 10 s to enter a section, 7 days, 80 KB a row. */
    public static final AbstractEventStoreConfig DEFAULT = new EventStoreConfig(
            10 * 1024 * 1024, 200, 10000, 7 * 24 * 60 * 60 * 1000L, 80 * 1024);

    public abstract long getMaxStorageSizeInBytes();

    public abstract int getLoadBatchSize();

    public abstract int getCriticalSectionEnterTimeoutMs();

    public abstract long getEventCleanUpAge();

    public abstract int getMaxBlobByteSizePerRow();
}
