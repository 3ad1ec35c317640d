package unified.vpn.sdk;

import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * The events channel of the SDK: {@link EventBus} carries them.
 */
public interface UnifiedVpnEvents {

    void sendEvent(@NonNull Parcelable object);

    @NonNull
    EventBus.BusSubscription subscribe(@NonNull EventListener listener);
}
