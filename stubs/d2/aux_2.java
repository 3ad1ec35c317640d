package d2;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;

import u1.COX_2;
import u1.Com5_2;
import u1.Frame;
import u1.NuE_2;

/**
 * Stand-in for the crash library's JSON encoder of reports. Absent optional values are left out,
 * and a uuid is written as Base64 of its UTF-8 bytes, as the readers expect.
 */
public final class aux_2 {

    public String encode(Com5_2 report) {
        StringWriter out = new StringWriter();
        JsonWriter writer = new JsonWriter(out);
        try {
            writer.beginObject();
            writer.name("threads").beginArray();
            for (NuE_2 thread : report.threads) {
                writer.beginObject().name("name").value(thread.name).name("importance").value(thread.importance);
                writer.name("frames").beginArray();
                for (Frame frame : thread.frames) {
                    writer.beginObject().name("pc").value(frame.pc).name("symbol").value(frame.symbol);
                    if (frame.file != null) {
                        writer.name("file").value(frame.file);
                    }
                    writer.name("offset").value(frame.offset).name("importance").value(frame.importance).endObject();
                }
                writer.endArray().endObject();
            }
            writer.endArray();
            writer.name("binaries").beginArray();
            for (COX_2 image : report.binaries) {
                writer.beginObject().name("baseAddress").value(image.baseAddress).name("size").value(image.size).name("name").value(image.name);
                if (image.uuid != null) {
                    writer.name("uuid").value(Base64.encodeToString(image.uuid.getBytes(Com5_2.aux), Base64.NO_WRAP));
                }
                writer.endObject();
            }
            writer.endArray().endObject();
            writer.close();
        } catch (IOException e) {
            // A StringWriter doesn't fail; JsonWriter declares it for other outputs.
            throw new IllegalStateException(e);
        }
        return out.toString();
    }
}
