package trees;

/**
 * Replacement for the tree library's filter: flags the values of the parent's width whose bits
 * after the first level are all zero; a null level flags none.
 */
public class IndexFilter {
    public final TreeNode parent;
    public final Integer level;

    public IndexFilter(TreeNode parent, Integer level) {
        this.parent = parent;
        this.level = level;
    }

    public boolean flags(int value) {
        return level != null && (value & ((1 << (parent.bits - level)) - 1)) == 0;
    }
}
