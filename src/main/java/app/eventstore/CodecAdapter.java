/*
 * Adapts one object to many single-method callback interfaces, so each shared constant can be
 * handed to any of them. The int kind picks the branch only in the three apply overloads that
 * switch on it; parse, extract, call, isConnected, then and the two empty callbacks ignore it. The
 * one-argument apply turns SQLite cursors into transport contexts, a boolean or one joined byte
 * array, or turns a crash report into UTF-8 JSON bytes. The other overloads reach into IP and MAC
 * address segments, and no state is shared beyond the immutable kind.
 */
package app.eventstore;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Base64;
import android.util.JsonReader;

import inet.ipaddr.IPAddressSection;
import inet.ipaddr.IPAddressSeqRange;
import inet.ipaddr.format.AddressDivisionGroupingBase;
import inet.ipaddr.ipv4.IPv4Address;
import inet.ipaddr.ipv4.IPv4AddressSection;
import inet.ipaddr.ipv6.IPv6Address;
import inet.ipaddr.mac.MACAddress;

import app.eventstore.SqliteEventStore;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.AutoValue_TransportContext;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.model.AutoValue_CrashlyticsReport_Session_Event_Application_Execution_Thread;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.ImmutableList;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import unified.vpn.sdk.ConnectionInfo;
import unified.vpn.sdk.ExceptionReporterDelegate;
import unified.vpn.sdk.IVpnControlService;
import unified.vpn.sdk.Tracker;
import unified.vpn.sdk.VpnStartSequence;
import unified.vpn.sdk.ServiceCall;

public final class CodecAdapter implements SqliteEventStore.Function, LibraryVersionComponent.VersionExtractor, CrashlyticsReportJsonTransform.ObjectParser, Continuation, AddressDivisionGroupingBase.IteratorProvider, IPAddressSection.SegFunction, IPAddressSeqRange.SegValueComparator, ExceptionReporterDelegate, VpnStartSequence.NetworkCheck, ServiceCall, Tracker.TrackerDelegate {

    /**
     * Each shared instance fixes kind to the number in its name; a kind that no switch case names
     * falls to that switch's default branch.
     */
    public static final CodecAdapter ADAPTER_0 = new CodecAdapter(0);
    public static final CodecAdapter ADAPTER_1 = new CodecAdapter(1);
    public static final CodecAdapter ADAPTER_2 = new CodecAdapter(2);
    public static final CodecAdapter ADAPTER_3 = new CodecAdapter(3);
    public static final CodecAdapter ADAPTER_4 = new CodecAdapter(4);
    public static final CodecAdapter ADAPTER_5 = new CodecAdapter(5);
    public static final CodecAdapter ADAPTER_6 = new CodecAdapter(6);
    public static final CodecAdapter ADAPTER_7 = new CodecAdapter(7);
    public static final CodecAdapter ADAPTER_8 = new CodecAdapter(8);
    public static final CodecAdapter ADAPTER_9 = new CodecAdapter(9);
    public static final CodecAdapter ADAPTER_10 = new CodecAdapter(10);
    public static final CodecAdapter ADAPTER_11 = new CodecAdapter(11);
    public static final CodecAdapter ADAPTER_12 = new CodecAdapter(12);
    public static final CodecAdapter ADAPTER_13 = new CodecAdapter(13);
    public static final CodecAdapter ADAPTER_14 = new CodecAdapter(14);
    public static final CodecAdapter ADAPTER_16 = new CodecAdapter(16);

    /**
     * Set once in the constructor and read only by the switches in the apply overloads.
     */
    public final int kind;

    public CodecAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Reads one thread object whose keys may come in any order, skipping unknown keys whole;
     * endObject must run before the required-field check so the reader is left after the object.
     * The result's fourth field is always null.
     */
    @Override
    public Object parse(JsonReader reader) throws IOException {
        reader.beginObject();
        String name = null;
        Integer importance = null;
        ImmutableList frames = null;
        while (reader.hasNext()) {
            String key = reader.nextName();
            switch (key) {
                case "frames":
                    {
                        ArrayList list = new ArrayList<>();
                        reader.beginArray();
                        while (reader.hasNext()) {
                            list.add(CrashlyticsReportJsonTransform.parseEventFrame(reader));
                        }
                        reader.endArray();
                        frames = new ImmutableList<>(list);
                        continue;
                    }
                case "name":
                    {
                        name = reader.nextString();
                        Objects.requireNonNull(name, "Null name");
                        continue;
                    }
                case "importance":
                    importance = reader.nextInt();
                    continue;
                default:
                    reader.skipValue();
                    continue;
            }
        }
        reader.endObject();
        // Collects every absent required field into one message; with only name present the
        // exception reads "Missing required properties: importance frames".
        String missing;
        if (name == null) {
            missing = " name";
        } else {
            missing = "";
        }
        if (importance == null) {
            missing = missing + " importance";
        }
        if (frames == null) {
            missing = missing + " frames";
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        return new AutoValue_CrashlyticsReport_Session_Event_Application_Execution_Thread(name, importance, frames, null);
    }

    @Override
    public void reportException(String tag, String message, Throwable throwable) {
    }

    /**
     * A null argument fails with the message below rather than at the cast, and an object of
     * another type throws ClassCastException. A RemoteException from the service passes to the
     * caller.
     */
    @Override
    public void call(Object iVpnControlService) throws RemoteException {
        Objects.requireNonNull(iVpnControlService, "iVpnControlService is null");
        ((IVpnControlService) iVpnControlService).resetScannedConnectionsCount();
    }

    @Override
    public boolean apply(Object first, Object second, int index) {
        IPv4Address firstEntry = (IPv4Address) first;
        IPv4Address secondEntry = (IPv4Address) second;
        // Compares only the value of the segment at index. Both entries' sections must reach
        // that index.
        return firstEntry.getSection().getSegments()[index].value == secondEntry.getSection().getSegments()[index].value;
    }

    @Override
    public void track(String event, Bundle data) {
    }

    @Override
    public boolean isConnected(ConnectionInfo info) {
        return info.isConnected();
    }

    /**
     * Returns the app's minSdkVersion as a decimal string, such as "21". Below API 24, or when the
     * context has no application info, it returns an empty string, since
     * ApplicationInfo.minSdkVersion only exists from API 24.
     */
    @Override
    public String extract(Object input) {
        final Context context = (Context) input;
        String minSdk = "";
        int sdkInt = Build.VERSION.SDK_INT;
        final ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo != null && sdkInt >= Build.VERSION_CODES.N) {
            minSdk = String.valueOf(applicationInfo.minSdkVersion);
        }
        return minSdk;
    }

    /**
     * Kind 0 maps rows to transport contexts, 1 advances the cursor, 2 joins blobs, and every
     * other kind serializes a crash report; the input must be the type that branch casts to.
     */
    @Override
    public Object apply(Object input) {
        switch (kind) {
            case 0:
                {
                    Cursor cursor = (Cursor) input;
                    ArrayList list = new ArrayList<>();
                    AutoValue_TransportContext.Builder targetPayload;
                    TransportContext.Builder builder;
                    byte[] bytes;
                    // Column 0 is never read; columns 1, 2 and 3 hold backend name, priority code
                    // and Base64 extras. Each row yields one TransportContext in cursor order, and
                    // an empty cursor gives an empty list.
                    while (cursor.moveToNext()) {
                        builder = TransportContext.builder();
                        builder.setBackendName(cursor.getString(1));
                        builder.setPriority(Priority.valueOf(cursor.getInt(2)));
                        String payload = cursor.getString(3);
                        // A null column keeps extras null instead of passing a null string to
                        // Base64.decode.
                        if (payload == null) {
                            bytes = null;
                        } else {
                            bytes = Base64.decode(payload, Base64.DEFAULT);
                        }
                        // Extras are set on the builder's concrete AutoValue class, so
                        // TransportContext.builder() must return that class or the cast throws
                        // ClassCastException.
                        targetPayload = (AutoValue_TransportContext.Builder) builder;
                        targetPayload.extras = bytes;
                        list.add(targetPayload.build());
                    }
                    return list;
                }
            case 1:
                // Returns a Boolean that is true when the cursor moved onto a row; on a fresh
                // cursor this tells whether the query matched anything.
                return ((Cursor) input).moveToNext();
            case 2:
                {
                    // concatenates the blob chunks of all rows
                    Cursor cursor = (Cursor) input;
                    ArrayList<byte[]> list = new ArrayList<>();
                    // The first pass keeps each chunk and sums the lengths so the result is
                    // allocated once at its exact size.
                    int byteCount = 0;
                    while (cursor.moveToNext()) {
                        byte[] blob = cursor.getBlob(0);
                        list.add(blob);
                        byteCount += blob.length;
                    }
                    byte[] result = new byte[byteCount];
                    // The second pass copies chunks in row order, with idx as the write offset:
                    // chunks of 3 and 5 bytes give an 8-byte array whose second chunk starts at
                    // offset 3. No rows give an empty array.
                    for (int i = 0, idx = 0; i < list.size(); i++) {
                        byte[] chunk = (byte[]) list.get(i);
                        System.arraycopy(chunk, 0, result, idx, chunk.length);
                        idx = idx + chunk.length;
                    }
                    return result;
                }
            default:
                {
                    // Uses the sender's shared JSON transform and encodes the resulting text as
                    // UTF-8.
                    final CrashlyticsReport event = (CrashlyticsReport) input;
                    return DataTransportCrashlyticsReportSender.TRANSFORM.reportToJson(event).getBytes(Charset.forName("UTF-8"));
                }
        }
    }

    /**
     * The index must lie within the segment array, or ArrayIndexOutOfBoundsException is thrown.
     */
    @Override
    public Object apply(Object object, int index) {
        switch (kind) {
            // Kind 8 indexes the object's own segments; other kinds index the segments of its
            // section.
            case 8:
                return ((IPv4AddressSection) object).getSegments()[index];
            default:
                return ((IPv6Address) object).getSection().getSegments()[index];
        }
    }

    /**
     * Both boolean arguments are ignored; kind 7 expects an IPv4 section, kind 10 an IPv6 address
     * and any other kind a MAC address, each returning that object's own iterator.
     */
    @Override
    public Iterator apply(boolean a, boolean b, Object iterable) {
        switch (kind) {
            case 7:
                {
                    IPv4AddressSection derivedCollection = (IPv4AddressSection) iterable;
                    return derivedCollection.iterator();
                }
            case 10:
                {
                    IPv6Address collection = (IPv6Address) iterable;
                    return collection.iterator();
                }
            default:
                {
                    MACAddress collection = (MACAddress) iterable;
                    return collection.iterator();
                }
        }
    }

    /**
     * Ignores the task and its result and always yields the Integer 403 to the next step.
     */
    @Override
    public Object then(Task task) {
        return 403;
    }
}
