package net.fenriren;

import common.NodeUtils;
import core.RangeGroup;
import core.RangeSection;

/**
 * The nodes of an address, from startIndex on, with an optional level, and the ranges it was
 * linked from.
 */
public class NodeRange implements RangeGroup, RangeSection {
    /** Builders shared by every node; the first makes the nodes' copies. */
    public static final RangeSetFactory.NodeBuilder[] BUILDERS = {(RangeSetFactory.NodeBuilder) new RangeSetFactory().getBuilder()};

    public final RangeNode[] nodes;
    public final int startIndex;
    public final Integer level;
    public final boolean single;
    public NodeUtils.Pair<NodeRange, NodeRange> links;

    public NodeRange(RangeNode[] nodes, int startIndex, boolean copy, boolean single) {
        this(nodes, startIndex, copy, null, single);
    }

    public NodeRange(RangeNode[] nodes, int startIndex, boolean copy, Integer level, boolean single) {
        this.nodes = copy ? nodes.clone() : nodes;
        this.startIndex = startIndex;
        this.level = level;
        this.single = single;
    }

    public RangeNode[] nodes() {
        return nodes;
    }

    /** The labelled results this range's result was linked from. */
    public static class Links extends NodeUtils.Pair<LabeledRange, LabeledRange> {
    }
}
