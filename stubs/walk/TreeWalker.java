package walk;

import java.util.Iterator;

/** Replacement for the tree library's walker: only its child source is used. */
public final class TreeWalker {

    /** Iterates the children of a node. */
    public interface ChildSource {
        Iterator iterate(boolean first, boolean second, Object node);
    }
}
