/*
 * Watches a content URI and everything beneath it from construction until cancel is called, and
 * hands the last path segment of each change to the listener. Change callbacks are dispatched on
 * the main thread's looper. When a filter is set, only changes whose last segment equals it reach
 * the listener.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class SettingsUriObserver extends ContentObserver implements ObservableSubscription {

    public final Context context;
    public final Uri uri;
    public final ObservableListener observableListener;
    public final String pathSegmentFilter;

    public SettingsUriObserver(Context context, Uri reqUri, String pathSegmentFilter, ObservableListener observableListener) {
        super(new Handler(Looper.getMainLooper()));
        this.context = context;
        this.pathSegmentFilter = pathSegmentFilter;
        this.uri = reqUri;
        this.observableListener = observableListener;
        // Registration happens in the constructor, so the observer is live as soon as it exists
        // and stays registered until cancel.
        context.getContentResolver().registerContentObserver(uri, true, this);
    }

    @Override
    public void cancel() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // A null filter lets every change through; otherwise the comparison is exact and
        // case-sensitive.
        if (pathSegmentFilter == null || pathSegmentFilter.equals(uri.getLastPathSegment())) {
            this.observableListener.onChange(uri.getLastPathSegment());
        }
    }
}
