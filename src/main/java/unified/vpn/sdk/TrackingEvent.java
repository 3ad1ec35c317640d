package unified.vpn.sdk;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * An analytics event: its name and the properties that toBundle gives.
 */
public abstract class TrackingEvent {

    public final String name;

    protected TrackingEvent(String name) {
        this.name = name;
    }

    @NonNull
    public abstract Bundle toBundle();
}
