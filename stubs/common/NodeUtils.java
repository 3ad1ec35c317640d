package common;

import net.fenriren.NodeRange;
import net.fenriren.RangeNode;

/** Replacement for the address library's node helpers. */
public final class NodeUtils {

    /** The range itself when every node holds one value, else null. */
    public static NodeRange singleValuedOrNull(NodeRange range) {
        for (RangeNode node : range.nodes()) {
            if (node.lower != node.upper) {
                return null;
            }
        }
        return range;
    }

    /** How many values the first count nodes span together. */
    public static long countValues(NodeRange range, int count) {
        long product = 1;
        for (int i = 0; i < count; i++) {
            RangeNode node = range.nodes()[i];
            product *= node.upper - node.lower + 1;
        }
        return product;
    }

    public static class Pair<F, S> {
        public F first;
        public S second;
    }
}
