package com.google.firebase.inject;

/** Stand-in for the component library's deferred dependency: it is provided later, maybe never. */
public interface Deferred {

    /** Told once the dependency becomes available. */
    interface DeferredHandler {
        void handle(Provider provider);
    }
}
