package TaskDispatch;

/** Work that runs after a task completes and reads its outcome. */
public interface Continuation2<T, R> {
    R then(Task2<T> task) throws Exception;
}
