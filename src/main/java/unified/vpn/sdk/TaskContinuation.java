/*
 * A Bolts continuation whose work is chosen by kind, using a target and up to three captured
 * arguments. Kind 0 turns a status task and a connections task into a StatusEventTracker run on
 * the reporter's executor. Any other kind takes an ApiRequestClient from the completed task and
 * sends one request through it.
 */
package unified.vpn.sdk;

import bolts.Continuation;

import bolts.Task;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * What each field means depends on kind, and a mismatch fails as a ClassCastException in then. For
 * 0: reporter, two tasks, exception. Otherwise: path, method, params, callback.
 */
public final class TaskContinuation implements Continuation {
    public final int kind;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public TaskContinuation(Object target, Object firstArg, Object secondArg, Object thirdArg, int kind) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final Object then(Task task2) {
        // kind selects which of the two continuations this instance performs.
        switch (kind) {
            case 0: {
                ConnectionEventsReporter connectionEventsReporter = (ConnectionEventsReporter) this.target;
                Task statusTask = (Task) this.firstArg;
                Task connectionsTask = (Task) this.secondArg;
                Exception exception = (Exception) this.thirdArg;
                // Kind 0 reads the status result from firstArg and never looks at the task passed
                // to then. A null result throws with the given message.
                Object result = statusTask.getResult();
                Objects.requireNonNull(result, "task must have not null result");
                StatusEventData data = (StatusEventData) result;
                List<ConnectionEntry> connections = connectionEventsReporter.extractConnections(connectionsTask);
                // Returns the Task scheduled on the reporter's executor without waiting for it.
                return Task.call(new StatusEventTracker(connectionEventsReporter, data, exception, connections),
                        connectionEventsReporter.executor);
            }
            default: {
                String path = (String) this.target;
                String method = (String) this.firstArg;
                Map params = (Map) this.secondArg;
                ApiResponseCallback callback = (ApiResponseCallback) this.thirdArg;
                // Here the incoming task's result must be the client; requireNonNull rejects a
                // task that completed with null.
                ApiRequestClient client = (ApiRequestClient) task2.getResult();
                Objects.requireNonNull(client);
                client.sendRequest(path, method, params, callback);
                // Returns null because the request's outcome is left to the callback.
                return null;
            }
        }
    }
}
