package net.fenriren;

import config.PrefixConfig;
import core.NodeBase;
import core.NodeElement;

/**
 * One 16-bit node of an address: the values priority..weight, with an optional level, the
 * number of leading bits that form the prefix.
 */
public class RangeNode implements NodeBase, NodeElement {
    public final int priority;
    public final int weight;
    public final Integer level;

    public RangeNode(int value) {
        this(value, value, null);
    }

    /** In mode 2 a prefixed node is its whole block: the upper bound takes every host value. */
    public RangeNode(int value, Integer level) {
        this(value, level != null && PrefixConfig.isActive(2) ? value | 0xFFFF >>> Math.min(level, 16) : value, level);
    }

    public RangeNode(int lower, int upper, Integer level) {
        this.priority = lower;
        this.weight = upper;
        this.level = level;
    }

    /** The builder that makes this node's copies. */
    public RangeSetFactory.NodeBuilder value() {
        return NodeRange.BUILDERS[0];
    }

    /**
     * Whether masking to the level changes this node: zeroHost masks both bounds to the prefix,
     * otherwise the upper bound takes every host value.
     */
    public boolean matches(Integer level, boolean zeroHost) {
        if (level == null) {
            return false;
        }
        RangeNode copy = copyWith(level, zeroHost, value());
        return copy.priority != priority || copy.weight != weight;
    }

    public RangeNode copyWith(Integer level, boolean zeroHost, RangeSetFactory.NodeBuilder builder) {
        int bits = Math.min(level, 16);
        int lower = priority & builder.owner.prefixMasks[bits];
        int upper = zeroHost ? weight & builder.owner.prefixMasks[bits] : weight | builder.owner.hostMasks[bits];
        return builder.createRangeNode(lower, upper, level);
    }
}
