package unified.vpn.sdk;

/**
 * Adapts a Callback to a task, where success completes the task with the result and failure
 * completes it with the error.
 */
public class BoltsExtensions$CallbackTask<T> implements Callback<T> {
    public final tasksource.TaskCompletionSource2 taskSource;

    public BoltsExtensions$CallbackTask() {
        this.taskSource = new tasksource.TaskCompletionSource2(1);
    }

    public TaskDispatch.Task2<T> getTask() {
        // Unchecked cast, since the completion source is not typed by T.
        return (TaskDispatch.Task2) taskSource.task;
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
