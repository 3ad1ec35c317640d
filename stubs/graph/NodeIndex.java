package graph;

/** Replacement for the graph library's node index: the child lookup. */
public final class NodeIndex {

    /** Gives the child at an index of a parent, under a key. */
    public interface Resolver {
        Object resolveChild(Object key, int index);
    }
}
