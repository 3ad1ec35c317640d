package com.google.android.gms.tasks;

/** Stand-in for the Play services completion source: completes its task once from outside. */
public class TaskCompletionSource<TResult> {

    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    /** Returns false, changing nothing, when the task is already complete. */
    public boolean trySetResult(TResult result) {
        return task.trySet(result, null);
    }

    /** Returns false, changing nothing, when the task is already complete. */
    public boolean trySetException(Exception exception) {
        return task.trySet(null, exception);
    }
}
