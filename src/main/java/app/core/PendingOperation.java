package app.core;

/** An operation that finishes later. */
public interface PendingOperation {

    /** Told when the operation is done, whatever its outcome. */
    interface Callback {
        void onDone();
    }
}
