package components;

/** Stand-in for the component library's deferred dependency: it is provided later, maybe never. */
public interface DeferredComponent {

    /** Told once the dependency becomes available. */
    interface Handler {
        void onTaskAvailable(ComponentProvider provider);
    }
}
