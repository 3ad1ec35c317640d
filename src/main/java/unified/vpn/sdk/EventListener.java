package unified.vpn.sdk;

import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * A subscriber of the {@link EventBus}.
 */
public interface EventListener {

    void onEvent(@NonNull Parcelable event);
}
