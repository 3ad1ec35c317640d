package net.fenriren;

import java.util.function.ToLongFunction;

import common.NodeUtils;

/**
 * Maps each range to a long via NodeUtils.countValues over the node count fixed at construction.
 */
public final class PackedLongMapper implements ToLongFunction<LabeledRange> {
    public final int nodeCount;

    public PackedLongMapper(int nodeCount) {
        this.nodeCount = nodeCount;
    }

    @Override
    public final long applyAsLong(LabeledRange range) {
        return NodeUtils.countValues(range.getRange(), this.nodeCount);
    }
}
