package app.eventstore;

import com.google.auto.value.AutoValue;

/**
 * AutoValue generates the implementation, including equals and hashCode over all three properties.
 */
@AutoValue
public abstract class StoredEvent {

    public abstract long getId();

    public abstract u.NuE_2 getTarget();

    public abstract u.cOC getEvent();

}
