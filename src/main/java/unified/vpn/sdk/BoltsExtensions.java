/*
 * Adapts the SDK's Callback and CompletableCallback to Bolts tasks: each adapter owns a completion
 * source, is passed to a callback-style call, and settles its task from whichever method runs,
 * while callers chain on getTask().
 */
package unified.vpn.sdk;

import bolts.Task;
import bolts.TaskCompletionSource;

/** Adapters from the SDK's callbacks to tasks. */
public final class BoltsExtensions {

    public static class CallbackTask<T> implements Callback<T> {
        public final TaskCompletionSource<T> taskSource;

        public CallbackTask() {
            this.taskSource = new TaskCompletionSource<>();
        }

        public Task<T> getTask() {
            return taskSource.getTask();
        }

        /**
         * Bolts setResult and setError throw once the task is settled, so each adapter must
         * receive exactly one answer.
         */
        @Override
        public void failure(VpnException e) {
            taskSource.setError(e);
        }

        @Override
        public void success(T r) {
            taskSource.setResult(r);
        }
    }

    public static class CompletableCallbackTask implements CompletableCallback {
        public final TaskCompletionSource<Void> taskSource;

        public CompletableCallbackTask() {
            this.taskSource = new TaskCompletionSource<>();
        }

        public Task<Void> getTask() {
            return taskSource.getTask();
        }

        @Override
        public void complete() {
            // A Void task has no value, so a null result marks completion.
            taskSource.setResult(null);
        }

        @Override
        public void error(VpnException e) {
            taskSource.setError(e);
        }
    }
}
