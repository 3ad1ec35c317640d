package core;

import java.util.function.Function;

import net.fenriren.LabeledRange;
import net.fenriren.NodeRange;

/** Replacement for the address library's shared getters. */
public final class Getters {
    public static final Function<LabeledRange, NodeRange> RANGE_GETTER = LabeledRange::getRange;
}
