package app.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the messaging RPC, which takes topic operations to the messaging server: it
 * records each operation that it is sent and fails those that it was told to fail.
 */
public class RegistrationRpc {
    public final List<String> sent = new ArrayList<>();
    public final Set<String> failing = new HashSet<>();

    public synchronized void send(String operation) throws IOException {
        if (failing.contains(operation)) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        sent.add(operation);
    }
}
