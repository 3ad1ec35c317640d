package reports;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the crash library's holder of its background executor. */
public final class TopicOperationStore {
    /** No thread starts until work is given to it. */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
