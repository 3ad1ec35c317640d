package unified.vpn.sdk;

import bolts.Task;
import bolts.TaskCompletionSource;

/**
 * Adapts a CompletableCallback to a Void task; complete sets a null result and error sets the
 * exception.
 */
public class BoltsExtensions$CompletableCallbackTask implements CompletableCallback {
    public final TaskCompletionSource<Void> taskSource;

    public BoltsExtensions$CompletableCallbackTask() {
        this.taskSource = new TaskCompletionSource<>();
    }

    public Task<Void> getTask() {
        return taskSource.getTask();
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
