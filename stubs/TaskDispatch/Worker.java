package TaskDispatch;

/** Replacement for the task library's worker: runs posted work on its background pool. */
public final class Worker {

    public static void post(Runnable runnable) {
        Task2.DEFAULT_EXECUTOR.execute(runnable);
    }
}
