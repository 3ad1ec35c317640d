package tasksource;

import TaskDispatch.Task2;

/** Replacement for the task library's completion source: completes its task once from outside. */
public class TaskCompletionSource2 {
    public final Task2 task = new Task2();

    /** The kind is left by the build and selects nothing. */
    public TaskCompletionSource2(int kind) {
    }

    public void setResult(Object result) {
        task.complete(result, null);
    }

    public void setError(Exception error) {
        task.complete(null, error);
    }
}
