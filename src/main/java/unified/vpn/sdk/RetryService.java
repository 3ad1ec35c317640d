package unified.vpn.sdk;

import bolts.Task;

import java.io.IOException;

/**
 * Runs a backend operation, re-creating its task when the server could not be reached, up to the
 * attempt limit in all. An answer from the server, even an error, is final.
 */
public class RetryService {

    /** Builds the task of one attempt, counted from 0. */
    public interface TaskSource {
        Task create(int attempt);
    }

    public final int attempts;

    public RetryService(int attempts) {
        this.attempts = attempts;
    }

    public Task run(TaskSource source) {
        return attempt(source, 0);
    }

    private Task attempt(TaskSource source, int attempt) {
        return source.create(attempt).continueWithTask(task -> {
            if (attempt + 1 < attempts && task.isFaulted() && task.getError().getCause() instanceof IOException) {
                return attempt(source, attempt + 1);
            }
            return task;
        }, Task.BACKGROUND_EXECUTOR, null);
    }
}
