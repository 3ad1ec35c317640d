package app.eventstore;

import app.eventstore.AbstractEventStoreConfig;

/**
 * Configuration class for the events store.
 */
public final class EventStoreConfig extends AbstractEventStoreConfig {

    public final long maxStorageSizeInBytes;
    public final int loadBatchSize;
    public final int criticalSectionEnterTimeoutMs;
    public final long eventCleanUpAge;
    public final int maxBlobByteSizePerRow;

    /**
     * Values are stored as given with no range checks, so zero or negative sizes pass through.
     */
    public EventStoreConfig(long maxStorageSizeInBytes, int loadBatchSize, int criticalSectionEnterTimeoutMs,
            long eventCleanUpAge, int maxBlobByteSizePerRow) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.loadBatchSize = loadBatchSize;
        this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
        this.eventCleanUpAge = eventCleanUpAge;
        this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
    }

    /**
     * The maximum storage size the {@link EventStore} can use in bytes
     */
    @Override
    public long getMaxStorageSizeInBytes() {
        return maxStorageSizeInBytes;
    }

    /**
     * The number of events loaded in one batch.
     */
    @Override
    public int getLoadBatchSize() {
        return loadBatchSize;
    }

    /**
     * The amount of time (in milliseconds) a thread tries to enter critical section.
     */
    @Override
    public int getCriticalSectionEnterTimeoutMs() {
        return criticalSectionEnterTimeoutMs;
    }

    /**
     * The age after which stored events are cleaned up.
     */
    @Override
    public long getEventCleanUpAge() {
        return eventCleanUpAge;
    }

    /**
     * The maximum byte size of the payload blob stored in one row.
     */
    @Override
    public int getMaxBlobByteSizePerRow() {
        return maxBlobByteSizePerRow;
    }

    /**
     * Compares with any AbstractEventStoreConfig through its accessors, so this equals another
     * subclass that holds the same five values.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof AbstractEventStoreConfig) {
            AbstractEventStoreConfig other = (AbstractEventStoreConfig) o;
            return maxStorageSizeInBytes == other.getMaxStorageSizeInBytes()
                    && loadBatchSize == other.getLoadBatchSize()
                    && criticalSectionEnterTimeoutMs == other.getCriticalSectionEnterTimeoutMs()
                    && eventCleanUpAge == other.getEventCleanUpAge()
                    && maxBlobByteSizePerRow == other.getMaxBlobByteSizePerRow();
        }
        return false;
    }

    @Override
    public int hashCode() {
        long storage = maxStorageSizeInBytes;
        // Each field is mixed in with the multiplier 1000003. Long fields first fold their high
        // and low 32 bits together by xor.
        int hash = ((((int) (storage ^ storage >>> 32) ^ 1000003) * 1000003 ^ loadBatchSize) * 1000003
                ^ criticalSectionEnterTimeoutMs) * 1000003;
        long cleanUpAge = eventCleanUpAge;
        return maxBlobByteSizePerRow ^ (hash ^ (int) (cleanUpAge >>> 32 ^ cleanUpAge)) * 1000003;
    }

    @Override
    public String toString() {
        return new StringBuilder("EventStoreConfig{maxStorageSizeInBytes=").append(maxStorageSizeInBytes)
                .append(", loadBatchSize=").append(loadBatchSize)
                .append(", criticalSectionEnterTimeoutMs=").append(criticalSectionEnterTimeoutMs)
                .append(", eventCleanUpAge=").append(eventCleanUpAge)
                .append(", maxBlobByteSizePerRow=").append(maxBlobByteSizePerRow)
                .append("}").toString();
    }

}
