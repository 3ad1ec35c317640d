package util;

import java.util.Locale;

/**
 * Stand-in for the traffic-formatting helper library.
 */
public final class TrafficFormatter {

    /** Formats a byte count with the largest binary unit that keeps it at least 1, e.g. "1.5 MB". */
    public static String formatBytes(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        int unit = (63 - Long.numberOfLeadingZeros(bytes)) / 10;
        return String.format(Locale.US, "%.1f %sB", bytes / (double) (1L << (unit * 10)), "KMGTPE".charAt(unit - 1));
    }
}
