/*
 * Holds three untyped references whose meaning depends on the method called. As a store function,
 * apply drains a cursor of per-source drop counts into the supplied map and metrics builder, adds
 * the current time window and storage size, and returns a finished ClientMetrics. As a task
 * source, create chains three login steps on a backend core.
 */
package app.eventstore;

import android.database.Cursor;
import android.os.Bundle;

import app.eventstore.AbstractEventStoreConfig;
import app.eventstore.TimeWindowQuery;
import app.eventstore.SqliteEventStore;

import bolts.Task;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics;
import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics;
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;
import com.google.android.datatransport.runtime.logging.Logging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unified.vpn.sdk.AuthMethod;
import unified.vpn.sdk.PartnerApiBackend;
import unified.vpn.sdk.RetryService;
import unified.vpn.sdk.LoginParamsStep;
import unified.vpn.sdk.LoginSendStep;
import unified.vpn.sdk.LoginUserStep;
import unified.vpn.sdk.BackendCore;

public final class EventQueryMapper implements SqliteEventStore.Function, RetryService.TaskSource {

    /**
     * apply casts these three to store, map and metrics builder, while create casts them to
     * backend, auth method and extras bundle.
     */
    public final Object owner;
    public final Object lookup;
    public final Object builder;

    public EventQueryMapper(Object owner, Object lookup, Object builder) {
        this.owner = owner;
        this.lookup = lookup;
        this.builder = builder;
    }

    @Override
    public Object apply(final Object input) {
        SqliteEventStore store = (SqliteEventStore) owner;
        Map map = (Map) lookup;
        ClientMetrics.Builder metricsBuilder = (ClientMetrics.Builder) builder;
        final Cursor cursor = (Cursor) input;

        LogEventDropped.Reason reason;
        String key;
        int anInt;
        long aLong;
        TimeWindow aSnapshot;
        // Each row gives column 0 as the source key, column 1 as a reason code and column 2 as the
        // count. Rows with the same key are appended to one list in cursor order, and because the
        // map is the caller's, entries it already holds are kept and extended.
        while (cursor.moveToNext()) {
            key = cursor.getString(0);
            anInt = cursor.getInt(1);
            // maps the stored drop-reason code
            switch (anInt) {
                case 0:
                    reason = LogEventDropped.Reason.REASON_UNKNOWN;
                    break;
                case 1:
                    reason = LogEventDropped.Reason.MESSAGE_TOO_OLD;
                    break;
                case 2:
                    reason = LogEventDropped.Reason.CACHE_FULL;
                    break;
                case 3:
                    reason = LogEventDropped.Reason.PAYLOAD_TOO_BIG;
                    break;
                case 4:
                    reason = LogEventDropped.Reason.MAX_RETRIES_REACHED;
                    break;
                case 5:
                    reason = LogEventDropped.Reason.INVALID_PAYLOD;
                    break;
                case 6:
                    reason = LogEventDropped.Reason.SERVER_ERROR;
                    break;
                // An unknown code such as 9 is logged and counted as REASON_UNKNOWN, so one odd
                // row does not abort the report.
                default:
                    Logging.d("SQLiteEventStore", "%d is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", anInt);
                    reason = LogEventDropped.Reason.REASON_UNKNOWN;
                    break;
            }
            aLong = cursor.getLong(2);
            if (!map.containsKey(key)) {
                map.put(key, new ArrayList<>());
            }
            ((List<LogEventDropped>)map.get(key)).add(new LogEventDropped(aLong, reason));
        }
        // Adds one LogSourceMetrics per map key, each holding a read-only view of its list.
        for (Map.Entry<String, List<LogEventDropped>> entry : (Set<Map.Entry<String, List<LogEventDropped>>>)map.entrySet()) {
            metricsBuilder.sources.add(new LogSourceMetrics(entry.getKey(), Collections.unmodifiableList(entry.getValue())));
        }
        // The wall-clock reading is passed to TimeWindowQuery, and the result of running it in the
        // store's transaction becomes the window.
        aLong = store.wallClock.getTime();
        aSnapshot = (TimeWindow)store.inTransaction(new TimeWindowQuery(aLong));
        metricsBuilder.window = aSnapshot;
        // Database size is page count times page size; for example, 100 pages of 4096 bytes give
        // 409600 bytes.
        final long dbSizeInBytes = store.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong() * store.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong();
        final long maxStorageSizeInBytes = AbstractEventStoreConfig.DEFAULT.getMaxStorageSizeInBytes();
        metricsBuilder.global = new GlobalMetrics(new StorageMetrics(dbSizeInBytes, maxStorageSizeInBytes));
        metricsBuilder.packageName = store.packageName.get();
        return new ClientMetrics(metricsBuilder.window, Collections.unmodifiableList(metricsBuilder.sources), metricsBuilder.global, metricsBuilder.packageName);
    }

    /**
     * attempt is ignored and each call builds a fresh chain, so a retry starts again from the
     * parameter step. Both continuations run on the core's executor with no cancellation token.
     */
    @Override
    public Task create(int attempt) {
        PartnerApiBackend source = (PartnerApiBackend) owner;
        AuthMethod method = (AuthMethod) lookup;
        Bundle extras = (Bundle) builder;
        BackendCore delegate = source.core;
        return Task.callInBackground(new LoginParamsStep(delegate, 1)).continueWithTask(new LoginSendStep(delegate, method, extras, 0), delegate.executor, null)
                .continueWith(new LoginUserStep(delegate, 1), delegate.executor, null);
    }

}
