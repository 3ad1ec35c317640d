package TaskDispatch;

/** Runs posted work off the calling thread, on the task library's background pool. */
public final class Worker {

    public static void post(Runnable runnable) {
        Task2.DEFAULT_EXECUTOR.execute(runnable);
    }
}
