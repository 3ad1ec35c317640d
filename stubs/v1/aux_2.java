package v1;

import android.util.JsonReader;

import app.eventstore.CodecAdapter;
import app.eventstore.EventAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import u1.Com5_2;
import u1.Frame;
import u1.cOm6_2;

/**
 * Stand-in for the crash library's JSON transform of reports. Its thread and binary-image
 * readers were built into the app's adapters, so the report reader calls them there.
 */
public final class aux_2 {

    public static final d2.aux_2 aux = new d2.aux_2();

    /** Reads one JSON value into a report object. */
    public interface aux_3 {
        Object AUZ(JsonReader reader) throws IOException;
    }

    public String AUK(Com5_2 report) {
        return aux.encode(report);
    }

    /** Reads a stack frame; unknown keys are skipped and file is optional. */
    public static Frame aux(JsonReader reader) throws IOException {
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

    /** Reads a whole report, as AUK writes it. */
    public static Com5_2 Aux(JsonReader reader) throws IOException {
        cOm6_2 threads = null;
        cOm6_2 binaries = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "threads":
                    threads = readArray(reader, CodecAdapter.ADAPTER_0);
                    break;
                case "binaries":
                    binaries = readArray(reader, EventAdapter.ADAPTER_1);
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
        return new Com5_2(threads, binaries);
    }

    private static cOm6_2 readArray(JsonReader reader, aux_3 elementReader) throws IOException {
        List<Object> items = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            items.add(elementReader.AUZ(reader));
        }
        reader.endArray();
        return new cOm6_2<>(items);
    }
}
