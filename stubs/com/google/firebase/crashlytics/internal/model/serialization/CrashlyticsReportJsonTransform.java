/*
 * reportToJson hands a report to the shared encoder, and parseReport reads the same layout back.
 * Each array goes through parseArray, which calls one element reader per entry:
 * CodecAdapter.ADAPTER_0 for threads and EventAdapter.ADAPTER_1 for binaries. parseEventFrame and
 * parseReport skip unknown keys. Both throw IllegalStateException naming every missing required
 * property; for example, a frame lacking pc and offset gives "Missing required properties: pc
 * offset".
 */
package com.google.firebase.crashlytics.internal.model.serialization;

import android.util.JsonReader;

import app.eventstore.CodecAdapter;
import app.eventstore.EventAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.Frame;
import com.google.firebase.crashlytics.internal.model.ImmutableList;

/**
 * Stand-in for the crash library's JSON transform of reports. Its thread and binary-image
 * readers were built into the app's adapters, so the report reader calls them there.
 */
public final class CrashlyticsReportJsonTransform {

    public static final CrashlyticsReportJsonEncoder CRASHLYTICS_REPORT_JSON_ENCODER = new CrashlyticsReportJsonEncoder();

    /** Reads one JSON value into a report object. */
    public interface ObjectParser {
        Object parse(JsonReader reader) throws IOException;
    }

    public String reportToJson(CrashlyticsReport report) {
        return CRASHLYTICS_REPORT_JSON_ENCODER.encode(report);
    }

    /** Reads a stack frame; unknown keys are skipped and file is optional. */
    public static Frame parseEventFrame(JsonReader reader) throws IOException {
        Long pc = null;
        String symbol = null;
        String file = null;
        Long offset = null;
        Integer importance = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "pc":
                    pc = reader.nextLong();
                    break;
                case "symbol":
                    symbol = reader.nextString();
                    break;
                case "file":
                    file = reader.nextString();
                    break;
                case "offset":
                    offset = reader.nextLong();
                    break;
                case "importance":
                    importance = reader.nextInt();
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        String missing = (pc == null ? " pc" : "") + (symbol == null ? " symbol" : "")
                + (offset == null ? " offset" : "") + (importance == null ? " importance" : "");
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        return new Frame(pc, symbol, file, offset, importance);
    }

    /** Reads a whole report, as reportToJson writes it. */
    public static CrashlyticsReport parseReport(JsonReader reader) throws IOException {
        ImmutableList threads = null;
        ImmutableList binaries = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "threads":
                    threads = parseArray(reader, CodecAdapter.ADAPTER_0);
                    break;
                case "binaries":
                    binaries = parseArray(reader, EventAdapter.ADAPTER_1);
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        String missing = (threads == null ? " threads" : "") + (binaries == null ? " binaries" : "");
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        return new CrashlyticsReport(threads, binaries);
    }

    private static ImmutableList parseArray(JsonReader reader, ObjectParser elementReader) throws IOException {
        List<Object> items = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            items.add(elementReader.parse(reader));
        }
        reader.endArray();
        return new ImmutableList<>(items);
    }
}
