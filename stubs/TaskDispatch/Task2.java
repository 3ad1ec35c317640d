package TaskDispatch;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tasksource.TaskCompletionSource2;

/**
 * Replacement for the task library that the SDK bundles: a task completes once with a result or
 * an error, and each continuation runs on its own executor after that.
 */
public class Task2<T> {

    /** Background pool that runs calls and continuations that name no other executor. */
    public static final ExecutorService DEFAULT_EXECUTOR = Executors.newCachedThreadPool();

    private boolean completed;
    private T result;
    private Exception error;
    private List<Runnable> continuations = new ArrayList<>();

    public static <T> Task2<T> call(Callable<T> callable, Executor executor) {
        TaskCompletionSource2 source = new TaskCompletionSource2(0);
        executor.execute(() -> {
            try {
                source.setResult(callable.call());
            } catch (Exception e) {
                source.setError(e);
            }
        });
        return source.task;
    }

    public static <T> Task2<T> call(Callable<T> callable) {
        return call(callable, DEFAULT_EXECUTOR);
    }

    /**
     * Runs the continuation once this task completes, whatever the outcome; the returned task
     * holds what the continuation returns or throws.
     */
    public <R> Task2<R> continueWith(Continuation2<T, R> continuation, Executor executor, Object cancellationToken) {
        TaskCompletionSource2 source = new TaskCompletionSource2(0);
        whenDone(() -> executor.execute(() -> {
            try {
                source.setResult(continuation.then(this));
            } catch (Exception e) {
                source.setError(e);
            }
        }));
        return source.task;
    }

    /** Like continueWith, for a continuation that returns a task: the result follows that task. */
    public <R> Task2<R> continueWithTask(Continuation2<T, Task2<R>> continuation, Executor executor, Object cancellationToken) {
        TaskCompletionSource2 source = new TaskCompletionSource2(0);
        whenDone(() -> executor.execute(() -> {
            try {
                Task2<R> next = continuation.then(this);
                if (next == null) {
                    source.setResult(null);
                } else {
                    next.whenDone(() -> source.task.complete(next.result, next.error));
                }
            } catch (Exception e) {
                source.setError(e);
            }
        }));
        return source.task;
    }

    /** Completes the task once; later calls return false and change nothing. */
    public boolean complete(T result, Exception error) {
        List<Runnable> waiting;
        synchronized (this) {
            if (completed) {
                return false;
            }
            completed = true;
            this.result = result;
            this.error = error;
            waiting = continuations;
            continuations = null;
            notifyAll();
        }
        for (Runnable runnable : waiting) {
            runnable.run();
        }
        return true;
    }

    private void whenDone(Runnable runnable) {
        synchronized (this) {
            if (!completed) {
                continuations.add(runnable);
                return;
            }
        }
        runnable.run();
    }

    public synchronized boolean isFaulted() {
        return error != null;
    }

    public synchronized T getResult() {
        return result;
    }

    public synchronized Exception getError() {
        return error;
    }

    /** Blocks until the task completes; an interrupt ends the wait and stays set on the thread. */
    public synchronized void waitForCompletion() {
        try {
            while (!completed) {
                wait();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
