package graph;

import schema.Descriptor;

/** Replacement for the graph library's node index: the shared descriptors and the child lookup. */
public final class NodeIndex {
    public static Descriptor[] DESCRIPTORS;

    /** Gives the child at an index of a parent, under a key. */
    public interface Resolver {
        Object resolveChild(Object key, int index);
    }
}
