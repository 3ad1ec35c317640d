package trees;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Replacement for the tree library's node: the values lower..upper of a value of bits bits. */
public class TreeNode {

    public final int lower;
    public final int upper;
    public final int bits;

    public TreeNode(int lower, int upper, int bits) {
        this.lower = lower;
        this.upper = upper;
        this.bits = bits;
    }

    /** Iterates the single values this node spans that the filter doesn't flag. */
    public Iterator<Integer> filteredIterator(IndexFilter filter) {
        List<Integer> values = new ArrayList<>();
        for (int value = lower; value <= upper; value++) {
            if (!filter.flags(value)) {
                values.add(value);
            }
        }
        return values.iterator();
    }
}
