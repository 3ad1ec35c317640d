/*
 * Writes a report as one JSON object, through an Android JsonWriter into a string: a threads array
 * (name, importance and frames of each) and a binaries array (base address, size and name). A
 * frame without a file, or an image without a uuid, has that key left out.
 */
package com.google.firebase.crashlytics.internal.model.serialization;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;

import com.google.firebase.crashlytics.internal.model.AutoValue_CrashlyticsReport_Session_Event_Application_Execution_BinaryImage;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.Frame;
import com.google.firebase.crashlytics.internal.model.AutoValue_CrashlyticsReport_Session_Event_Application_Execution_Thread;

/**
 * Stand-in for the crash library's JSON encoder of reports. Absent optional values are left out,
 * and a uuid is written as Base64 of its UTF-8 bytes, as the readers expect.
 */
public final class CrashlyticsReportJsonEncoder {

    public String encode(CrashlyticsReport report) {
        StringWriter out = new StringWriter();
        JsonWriter writer = new JsonWriter(out);
        try {
            writer.beginObject();
            writer.name("threads").beginArray();
            for (AutoValue_CrashlyticsReport_Session_Event_Application_Execution_Thread thread : report.threads) {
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
            for (AutoValue_CrashlyticsReport_Session_Event_Application_Execution_BinaryImage image : report.binaries) {
                writer.beginObject().name("baseAddress").value(image.baseAddress).name("size").value(image.size).name("name").value(image.name);
                if (image.uuid != null) {
                    writer.name("uuid").value(Base64.encodeToString(image.uuid.getBytes(CrashlyticsReport.UTF_8), Base64.NO_WRAP));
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
