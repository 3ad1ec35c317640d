package unified.vpn.sdk;

import bolts.Task;
import bolts.TaskCompletionSource;

/**
 * Adapts a Callback to a task, where success completes the task with the result and failure
 * completes it with the error.
 */
public class BoltsExtensions$CallbackTask<T> implements Callback<T> {
    public final TaskCompletionSource<T> taskSource;

    public BoltsExtensions$CallbackTask() {
        this.taskSource = new TaskCompletionSource<>();
    }

    public Task<T> getTask() {
        return taskSource.getTask();
    }

    @Override
    public void failure(VpnException e) {
        taskSource.setError(e);
    }

    @Override
    public void success(T r) {
        taskSource.setResult(r);
    }
}
