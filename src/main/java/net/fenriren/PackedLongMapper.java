package net.fenriren;

import java.util.function.ToLongFunction;

import common.NodeUtils;

/**
 * Maps each range to a long via NodeUtils.toLong at the level fixed at construction.
 */
public final class PackedLongMapper implements ToLongFunction<LabeledRange> {
    public final int level;

    public PackedLongMapper(int level) {
        this.level = level;
    }

    @Override
    public final long applyAsLong(LabeledRange range) {
        return NodeUtils.toLong(range.getRange(), this.level);
    }
}
