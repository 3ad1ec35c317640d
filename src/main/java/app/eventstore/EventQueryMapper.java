package app.eventstore;

import android.database.Cursor;
import android.os.Bundle;

import app.eventstore.AbstractEventStoreConfig;
import app.eventstore.TimeWindowQuery;
import app.eventstore.SqliteEventStore;

import bolts.Task;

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

/**
 * Two unrelated callbacks share the three untyped fields. Each method casts them to its own types,
 * so the constructor arguments must match the role this instance is used for.
 */
public final class EventQueryMapper implements SqliteEventStore.Function, RetryService.TaskSource {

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
        SqliteEventStore obj = (SqliteEventStore) owner;
        Map map = (Map) lookup;
        y.aux_2.aux_3 metricsBuilder = (y.aux_2.aux_3) builder;
        final Cursor cursor = (Cursor) input;

        y.AuN_2.aux_2 reason;
        String key;
        int anInt;
        long aLong;
        y.AUF_2 aSnapshot;
        // Columns are read by index: 0 is the key, 1 the reason code, 2 a long value.
        while (cursor.moveToNext()) {
            key = cursor.getString(0);
            anInt = cursor.getInt(1);
            // maps the stored drop-reason code
            switch (anInt) {
                case 0:
                    reason = y.AuN_2.aux_2.REASON_UNKNOWN;
                    break;
                case 1:
                    reason = y.AuN_2.aux_2.MESSAGE_TOO_OLD;
                    break;
                case 2:
                    reason = y.AuN_2.aux_2.CACHE_FULL;
                    break;
                case 3:
                    reason = y.AuN_2.aux_2.PAYLOAD_TOO_BIG;
                    break;
                case 4:
                    reason = y.AuN_2.aux_2.MAX_RETRIES_REACHED;
                    break;
                case 5:
                    reason = y.AuN_2.aux_2.INVALID_PAYLOD;
                    break;
                case 6:
                    reason = y.AuN_2.aux_2.SERVER_ERROR;
                    break;
                // Codes outside 0..6 are logged and folded into REASON_UNKNOWN, so the read does
                // not fail.
                default:
                    z.aux_2.aux("SQLiteEventStore", "%d is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", anInt);
                    reason = y.AuN_2.aux_2.REASON_UNKNOWN;
                    break;
            }
            aLong = cursor.getLong(2);
            // The first row for a key creates its list. Later rows for that key append to it in
            // cursor order.
            if (!map.containsKey(key)) {
                map.put(key, new ArrayList<>());
            }
            ((List<y.AuN_2>)map.get(key)).add(new y.AuN_2(aLong, reason));
        }
        for (Map.Entry<String, List<y.AuN_2>> entry : (Set<Map.Entry<String, List<y.AuN_2>>>)map.entrySet()) {
            anInt = y.aUM_2.aUx;
            new ArrayList<>();
            // The list is wrapped as a read-only view, not copied.
            metricsBuilder.Aux.add(new y.aUM_2(entry.getKey(), Collections.unmodifiableList(entry.getValue())));
        }
        aLong = obj.wallClock.getTime();
        aSnapshot = (y.AUF_2)obj.inTransaction(new TimeWindowQuery(aLong));
        metricsBuilder.aux = aSnapshot;
        key = "PRAGMA page_count";
        // Size is page count times page size; for example, 250 pages of 4096 bytes give 1,024,000
        // bytes.
        final long dbSizeInBytes = obj.getDb().compileStatement(key).simpleQueryForLong() * obj.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong();
        // AUK_2.aux must hold an EventStoreConfig, or this cast throws ClassCastException.
        final long maxStorageSizeInBytes = ((EventStoreConfig) AbstractEventStoreConfig.DEFAULT).maxStorageSizeInBytes;
        metricsBuilder.aUx = new y.AUZ_2(new y.AUK_2(dbSizeInBytes, maxStorageSizeInBytes));
        metricsBuilder.AUZ = obj.packageName.get();
        return new y.aux_2(metricsBuilder.aux, Collections.unmodifiableList(metricsBuilder.Aux), metricsBuilder.aUx, metricsBuilder.AUZ);
    }

    @Override
    public Task create(int attempt) {
        PartnerApiBackend source = (PartnerApiBackend) owner;
        AuthMethod method = (AuthMethod) lookup;
        Bundle extras = (Bundle) builder;
        BackendCore delegate = (BackendCore) source.core;
        return Task.callInBackground(new LoginParamsStep(delegate, 1)).continueWithTask(new LoginSendStep(delegate, method, extras, 0), delegate.executor, null)
                .continueWith(new LoginUserStep(delegate, 1), delegate.executor, null);
    }

}
