package sync;

/** Stand-in for the sync library's guard: runs a section while it holds the store's lock. */
public interface CriticalGuard {

    /** Runs the section under the lock and returns what it returns; a lock timeout throws d0.aux_2. */
    Object runSection(Section section);

    /** Work that runs under the guard. */
    interface Section {
        Object retry();
    }
}
