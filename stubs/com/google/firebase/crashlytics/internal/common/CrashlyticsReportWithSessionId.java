package com.google.firebase.crashlytics.internal.common;

import java.io.File;

/** Stand-in for a crash report of one session, kept in a file until it is sent. */
public class CrashlyticsReportWithSessionId {
    public final String sessionId;
    public final File reportFile;

    public CrashlyticsReportWithSessionId(String sessionId, File reportFile) {
        this.sessionId = sessionId;
        this.reportFile = reportFile;
    }

    public String getSessionId() {
        return sessionId;
    }

    public File getReportFile() {
        return reportFile;
    }
}
