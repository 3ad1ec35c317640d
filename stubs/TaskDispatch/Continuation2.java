package TaskDispatch;

/** Replacement for the task library's continuation: work that runs after a task completes. */
public interface Continuation2<T, R> {
    R then(Task2<T> task) throws Exception;
}
