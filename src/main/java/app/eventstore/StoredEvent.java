/*
 * AutoValue type pairing a stored row id with its transport target and event; the generated
 * subclass supplies equals and hashCode.
 */
package app.eventstore;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class StoredEvent {

    public abstract long getId();

    public abstract TransportContext getTarget();

    public abstract EventInternal getEvent();

}
