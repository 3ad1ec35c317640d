/*
 * Adapts one object to several callback interfaces and chooses behaviour in the parse and apply
 * overloads by kind. parse reads either a whole crash report or one binary-image record. The
 * one-argument apply either throws a synchronization timeout or encodes a metrics message to
 * bytes, and the two-argument apply reaches IPv6 segments. extract derives a device-class label
 * from system features, while close and onEventTracked do nothing.
 */
package app.eventstore;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;

import app.eventstore.SqliteEventStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.firebase.crashlytics.internal.model.AutoValue_CrashlyticsReport_Session_Event_Application_Execution_BinaryImage;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import inet.ipaddr.IPAddressSection;
import inet.ipaddr.ipv6.IPv6AddressSection;
import inet.ipaddr.ipv6.IPv6AddressSegment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Objects;

import org.xbill.DNS.DecorateInfo;

import unified.vpn.sdk.UcrTracker;

import upload.MessageEncoder;
import upload.MetricsMessage;

public final class EventAdapter implements
        SqliteEventStore.Function, LibraryVersionComponent.VersionExtractor,
        CrashlyticsReportJsonTransform.ObjectParser, IPAddressSection.SegFunction, DecorateInfo,
        UcrTracker.TrackerListener {

    /**
     * Each constant fixes kind to the number in its name; among these constants only 2 and 5 match
     * a case label, so the others take each switch's default branch.
     */
    public static final EventAdapter ADAPTER_1 = new EventAdapter(1);
    public static final EventAdapter ADAPTER_2 = new EventAdapter(2);
    public static final EventAdapter ADAPTER_3 = new EventAdapter(3);
    public static final EventAdapter ADAPTER_4 = new EventAdapter(4);
    public static final EventAdapter ADAPTER_5 = new EventAdapter(5);
    public static final EventAdapter ADAPTER_6 = new EventAdapter(6);
    public static final EventAdapter ADAPTER_7 = new EventAdapter(7);
    public static final EventAdapter ADAPTER_8 = new EventAdapter(8);

    public final int kind;

    public EventAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object parse(JsonReader reader) throws IOException {
        // Kind 2 hands the reader to the full report parser; every other kind parses one
        // binary-image object.
        switch (kind) {
            case 2:
                return CrashlyticsReportJsonTransform.parseReport(reader);
            default: {
                reader.beginObject();
                Long baseAddress = null;
                Long size = null;
                String name = null;
                String uuid = null;
                // Keys may come in any order and unknown ones are skipped. uuid is optional and
                // stays null when absent, while baseAddress, size and name are required below.
                while (reader.hasNext()) {
                    String key = reader.nextName();
                    switch (key) {
                        case "name": {
                            name = reader.nextString();
                            Objects.requireNonNull(name, "Null name");
                            continue;
                        }
                        case "size":
                            size = reader.nextLong();
                            continue;
                        case "uuid": {
                            // The decoded bytes become the uuid string in CrashlyticsReport.UTF_8.
                            byte[] bytes = Base64.decode(reader.nextString(), Base64.NO_WRAP);
                            uuid = new String(bytes, CrashlyticsReport.UTF_8);
                            continue;
                        }
                        case "baseAddress":
                            baseAddress = reader.nextLong();
                            continue;
                        default:
                            reader.skipValue();
                            continue;
                    }
                }
                reader.endObject();
                String missing;
                // Lists each missing required field; with only name present the message is
                // "Missing required properties: baseAddress size".
                if (baseAddress == null) {
                    missing = " baseAddress";
                } else {
                    missing = "";
                }
                if (size == null) {
                    missing = missing + " size";
                }
                if (name == null) {
                    missing = missing + " name";
                }
                if (!missing.isEmpty()) {
                    throw new IllegalStateException("Missing required properties:" + missing);
                }
                return new AutoValue_CrashlyticsReport_Session_Event_Application_Execution_BinaryImage(baseAddress, size, name, uuid, null);
            }
        }
    }

    @Override
    public void close() {
        // intentional no-op
    }

    @Override
    public Object apply(Object input) {
        switch (kind) {
            // Always throws, wrapping the given cause, so this branch never returns a value.
            case 0: {
                final Throwable cause = (Throwable) input;
                throw new SynchronizationException("Timed out while trying to open db.", cause);
            }
            default: {
                // Encodes the message with the shared client-metrics encoder into an in-memory
                // stream.
                final MetricsMessage inventory = (MetricsMessage) input;
                final MessageEncoder writer = app.core.ClientMetricsEncoder.ENCODER;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    writer.encode(inventory, stream);
                } catch (IOException e) {
                    // ignored; whatever was written is returned
                }
                return stream.toByteArray();
            }
        }
    }

    @Override
    public Object apply(Object input, int index) {
        // Kind 5 returns the segment at index of an IPv6 section; other kinds ignore index and
        // return an iterator over one IPv6 segment.
        switch (kind) {
            case 5:
                return ((IPv6AddressSection) input).getSegments()[index];
            default: {
                IPv6AddressSegment segment = (IPv6AddressSegment) input;
                return segment.iterator();
            }
        }
    }

    @Override
    public void onEventTracked(Bundle data) {
        // intentional no-op
    }

    /**
     * Checks features in a fixed order and returns the first match: tv, watch, then auto from API
     * 23 and embedded from API 26, with the level checks skipping those queries on older devices.
     * A device reporting both television and watch gets "tv", and no match gives an empty string.
     */
    @Override
    public String extract(Object input) {
        final Context context = (Context) input;
        String deviceClass = "";
        final int currentApiLevel = Build.VERSION.SDK_INT;
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
            deviceClass = "tv";
        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            deviceClass = "watch";
        } else if (currentApiLevel >= Build.VERSION_CODES.M
                && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
            deviceClass = "auto";
        } else if (currentApiLevel >= Build.VERSION_CODES.O
                && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
            deviceClass = "embedded";
        }
        return deviceClass;
    }

}
