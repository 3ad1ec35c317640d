package unified.vpn.sdk;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Summaries of the connections of an attempt, as event properties.
 */
public final class ConnectionEntries {

    /** Each connection as host/address, comma separated. */
    @NonNull
    public static String summarize(@NonNull List<ConnectionEntry> connections) {
        return connections.stream().map(c -> c.host + "/" + c.address).collect(Collectors.joining(","));
    }

    /** The distinct hosts, comma separated in the order they first come. */
    @NonNull
    public static String summarizeHosts(@NonNull List<ConnectionEntry> connections) {
        return connections.stream().map(c -> c.host).distinct().collect(Collectors.joining(","));
    }

    /** The distinct addresses, comma separated in the order they first come. */
    @NonNull
    public static String summarizeAddresses(@NonNull List<ConnectionEntry> connections) {
        return connections.stream().map(c -> c.address).distinct().collect(Collectors.joining(","));
    }
}
