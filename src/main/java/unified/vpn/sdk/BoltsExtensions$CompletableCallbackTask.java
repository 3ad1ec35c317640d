package unified.vpn.sdk;

/**
 * Adapts a CompletableCallback to a Void task; complete sets a null result and error sets the
 * exception.
 */
public class BoltsExtensions$CompletableCallbackTask implements CompletableCallback {
    public final tasksource.TaskCompletionSource2 taskSource;

    public BoltsExtensions$CompletableCallbackTask() {
        this.taskSource = new tasksource.TaskCompletionSource2(1);
    }

    public TaskDispatch.Task2<Void> getTask() {
        return (TaskDispatch.Task2) taskSource.task;
    }

    @Override
    public void complete() {
        taskSource.setResult(null);
    }

    @Override
    public void error(VpnException e) {
        taskSource.setError(e);
    }
}
