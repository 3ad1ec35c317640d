package com.google.android.gms.tasks;

/** Stand-in for the Play services continuation: makes a value from a finished task. */
public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
