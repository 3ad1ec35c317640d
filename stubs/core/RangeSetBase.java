package core;

import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Replacement for the address library's base of a range set: it owns the builder and the masks
 * of a 16-bit node per level 0..16.
 */
public abstract class RangeSetBase {
    protected Builder builder;
    /** Per level l: the top l bits set (the prefix), and the other 16 - l bits set (the host). */
    public final int[] prefixMasks = new int[17];
    public final int[] hostMasks = new int[17];

    /** The item class is the caller's to know; it is not kept. */
    public RangeSetBase(Class itemClass) {
        for (int level = 0; level <= 16; level++) {
            prefixMasks[level] = 0xFFFF & (0xFFFF << (16 - level));
            hostMasks[level] = 0xFFFF >>> level;
        }
        builder = createBuilder();
    }

    public abstract Builder getBuilder();

    public abstract Builder createBuilder();

    public abstract Function<?, ?> getRangeGetter();

    public abstract int getByteCount();

    public abstract int getNodeByteCount();

    public abstract RangeItem buildLoopback();

    public abstract BiFunction<?, Integer, ?> getNodeGetter();

    /** Makes the nodes, sections and items of its owner. */
    public abstract static class Builder {
        public final RangeSetBase owner;

        public Builder(RangeSetBase owner) {
            this.owner = owner;
        }

        public abstract RangeSetBase getOwner();

        public abstract RangeItem createWithLabel(RangeSection section, CharSequence label);

        /** The source gives nothing beyond the label here. */
        public RangeItem createFromSource(RangeSection section, CharSequence label, SourceInfo source) {
            return createWithLabel(section, label);
        }

        public abstract RangeSection createSection(NodeBase[] nodes);

        public abstract RangeItem wrapSection(RangeSection section);

        public abstract RangeItem buildFromNodes(NodeBase[] nodes);

        public abstract int getMaxValue();

        public abstract RangeSection createPrefixedSection(NodeBase[] nodes, Integer level, boolean leaf);

        public abstract RangeGroup buildPrefixedFromRaw(NodeElement[] nodes, Integer level, boolean leaf);

        public abstract RangeBase createLinked(RangeGroup group, CharSequence label, SourceInfo source,
                                               RangeBase lower, RangeBase upper);

        public abstract NodeBase[] createNodeArray(int count);

        public abstract NodeBase createNode(int value);

        public abstract NodeBase createRangeNode(int lower, int upper, Integer level);

        public abstract NodeBase createPrefixedNode(int value, Integer level);
    }
}
