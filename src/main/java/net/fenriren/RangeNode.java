package net.fenriren;

import config.PrefixConfig;
import core.NodeBase;
import core.NodeElement;

/**
 * One 16-bit node of an address: the values lower..upper, with an optional level, the
 * number of leading bits that form the prefix.
 */
public class RangeNode implements NodeBase, NodeElement {
    public final int lower;
    public final int upper;
    public final Integer level;

    public RangeNode(int value) {
        this(value, value, null);
    }

    /** In mode 2 a prefixed node is its whole block: the upper bound takes every host value. */
    public RangeNode(int value, Integer level) {
        this(value, level != null && PrefixConfig.isActive(2) ? value | 0xFFFF >>> Math.min(level, 16) : value, level);
    }

    public RangeNode(int lower, int upper, Integer level) {
        this.lower = lower;
        this.upper = upper;
        this.level = level;
    }

    /** The builder that makes this node's copies. */
    public RangeSetFactory.NodeBuilder getBuilder() {
        return NodeRange.BUILDERS[0];
    }

    /**
     * Whether masking to the level changes this node: zeroHost masks both bounds to the prefix,
     * otherwise the upper bound takes every host value.
     */
    public boolean isChangedByLevel(Integer level, boolean zeroHost) {
        if (level == null) {
            return false;
        }
        RangeNode copy = copyWith(level, zeroHost, getBuilder());
        return copy.lower != lower || copy.upper != upper;
    }

    public RangeNode copyWith(Integer level, boolean zeroHost, RangeSetFactory.NodeBuilder builder) {
        int bits = Math.min(level, 16);
        int lower = this.lower & builder.owner.prefixMasks[bits];
        int upper = zeroHost ? this.upper & builder.owner.prefixMasks[bits] : this.upper | builder.owner.hostMasks[bits];
        return builder.createRangeNode(lower, upper, level);
    }
}
