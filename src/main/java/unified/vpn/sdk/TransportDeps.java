/*
 * Holds the Android context and the factory for network type sources. Both are set once in the
 * constructor, and the class has no behaviour beyond a shared logger.
 */
package unified.vpn.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * What the switching transport hands to each transport it builds.
 */
public class TransportDeps {
    public static final Logger LOGGER = Logger.create("TransportDeps");

    @NonNull
    public final Context context;
    @NonNull
    public final NetworkTypeSource.Factory networkSourceFactory;

    public TransportDeps(@NonNull Context context, @NonNull NetworkTypeSource.Factory networkSourceFactory) {
        this.context = context;
        this.networkSourceFactory = networkSourceFactory;
    }
}
