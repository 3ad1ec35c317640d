package trees;

/**
 * Replacement for the tree library's filter: flags the values of the parent's width whose bits
 * after the first num are all zero; a null num flags none.
 */
public class IndexFilter {
    public final TreeNode parent;
    public final Integer num;

    public IndexFilter(TreeNode parent, Integer num) {
        this.parent = parent;
        this.num = num;
    }

    public boolean flags(int value) {
        return num != null && (value & ((1 << (parent.bits - num)) - 1)) == 0;
    }
}
