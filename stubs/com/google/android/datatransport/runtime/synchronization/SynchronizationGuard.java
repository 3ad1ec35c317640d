package com.google.android.datatransport.runtime.synchronization;

/** Stand-in for the sync library's guard: runs a section while it holds the store's lock. */
public interface SynchronizationGuard {

    /**
     * Runs the section under the lock and returns what it returns; a lock timeout throws
     * SynchronizationException.
     */
    Object runCriticalSection(CriticalSection section);

    /** Work that runs under the guard. */
    interface CriticalSection {
        Object execute();
    }
}
