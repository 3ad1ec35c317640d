package com.google.android.gms.tasks;

/**
 * Stand-in for the Play services task (served only as an AAR that this build can't compile
 * against): a result or an exception, set once by its {@link TaskCompletionSource}.
 */
public class Task<TResult> {

    private boolean complete;
    private TResult result;
    private Exception exception;

    /** Sets the outcome unless one is set already; says whether this call set it. */
    synchronized boolean trySet(TResult result, Exception exception) {
        if (complete) {
            return false;
        }
        complete = true;
        this.result = result;
        this.exception = exception;
        return true;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /** The result; a failed or unfinished task throws instead. */
    public synchronized TResult getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeExecutionException(exception);
        }
        return result;
    }

    /**
     * Like getResult, but a failure of the given class is rethrown as it is. X is bound to
     * Exception so that raw callers, as in the adapters, see a checked Exception.
     */
    public synchronized <X extends Exception> TResult getResult(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        return getResult();
    }

    public synchronized Exception getException() {
        return exception;
    }

    /** Wraps the exception of a failed task that is read with getResult(). */
    public static final class RuntimeExecutionException extends RuntimeException {
        public RuntimeExecutionException(Throwable cause) {
            super(cause);
        }
    }
}
