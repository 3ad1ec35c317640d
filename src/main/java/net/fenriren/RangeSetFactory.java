/*
 * Builds ranges of eight 16-bit nodes for RangeSetBase and wraps them as LabeledRange items, with
 * or without a label. The nested NodeBuilder does the work: a section is a NodeRange over a node
 * array, an item wraps a section with an optional label, and createLinked also records lower and
 * upper neighbours on both. When caching is on and inputs are in range, nodes for single values,
 * prefixed values and full ranges are kept in a NodeCache so equal requests return the same
 * object. Labels are shared either through a table by index or through a bounded, lock-guarded
 * string cache.
 */
package net.fenriren;

import common.NodeUtils;
import config.PrefixConfig;
import core.Getters;
import core.NodeBase;
import core.NodeElement;
import core.RangeBase;
import core.RangeGroup;
import core.RangeItem;
import core.RangeSection;
import core.RangeSetBase;
import core.SourceInfo;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Creates {@link LabeledRange} values made of eight 16-bit nodes, caching the nodes it hands out.
 */
public class RangeSetFactory extends RangeSetBase {
    /**
     * Shared by createNodeArray for every zero-length request, so empty arrays are never allocated
     * twice.
     */
    public static final RangeNode[] EMPTY_NODES = new RangeNode[0];

    public RangeSetFactory() {
        super(LabeledRange.class);
    }

    @Override
    public RangeSetBase.Builder getBuilder() {
        return builder;
    }

    @Override
    public RangeSetBase.Builder createBuilder() {
        return new NodeBuilder(this);
    }

    @Override
    public Function<LabeledRange, NodeRange> getRangeGetter() {
        return Getters.RANGE_GETTER;
    }

    @Override
    public int getByteCount() {
        // Eight nodes of two bytes each, matching getNodeByteCount.
        return 16;
    }

    @Override
    public int getNodeByteCount() {
        return 2;
    }

    @Override
    public RangeItem buildLoopback() {
        // Relies on the base class builder being a NodeBuilder, which createBuilder here always
        // returns.
        NodeBuilder nodeBuilder = (NodeBuilder) builder;
        // Because createNode caches by value, the seven leading slots hold the one node object for
        // 0.
        RangeNode start = nodeBuilder.createNode(0);
        RangeNode[] nodes = nodeBuilder.createNodeArray(8);
        nodes[0] = start;
        nodes[1] = start;
        nodes[2] = start;
        nodes[3] = start;
        nodes[4] = start;
        nodes[5] = start;
        nodes[6] = start;
        // The last node has value 1, so the range reads as seven zero nodes followed by a 1.
        nodes[7] = nodeBuilder.createNode(1);
        return nodeBuilder.buildWrappedNode(nodes);
    }

    @Override
    public BiFunction<LabeledRange, Integer, RangeNode> getNodeGetter() {
        return LabeledRange::getNode;
    }

    /**
     * Turns node arrays and labels into NodeRange sections and LabeledRange items, caching nodes
     * and labels in a NodeCache.
     */
    public static class NodeBuilder extends RangeSetBase.Builder {
        /**
         * When false, createNode, createRangeNode and createPrefixedNode always build new nodes
         * and never touch the node tables.
         */
        public boolean cacheEnabled = true;
        public NodeCache cache;

        public NodeBuilder(RangeSetFactory owner) {
            super(owner);
            cache = new NodeCache();
        }

        /**
         * Lets several builders share one cache, so they return the same node and label objects.
         */
        public NodeBuilder(RangeSetFactory owner, NodeCache cache) {
            super(owner);
            this.cache = cache;
        }

        @Override
        public RangeSetBase getOwner() {
            return owner;
        }

        public LabeledRange wrapNodeWithLabel(
                NodeRange range,
                LabeledRange.Label label
        ) {
            // A null label gives the same unlabeled item as wrapNode.
            if (label == null) return wrapNode(range);
            return new LabeledRange(range, label);
        }

        public NodeRange toNode(RangeNode[] nodes) {
            return new NodeRange(nodes, 0, false, true);
        }

        public LabeledRange wrapNode(NodeRange range) {
            return new LabeledRange(range, null);
        }

        public LabeledRange buildWrappedNode(RangeNode[] nodes) {
            return (LabeledRange) wrapSection(createSection(nodes));
        }

        /**
         * Resolves a label string to a shared Label object before wrapping. Empty or all-blank
         * labels give an unlabeled item; otherwise the trimmed text is looked up by index first
         * and by name second.
         */
        @Override
        public RangeItem createWithLabel(RangeSection section, CharSequence label) {
            NodeRange range = (NodeRange) section;
            if (label == null || label.length() == 0) return wrapNode(range);

            // Trimming first means " x " and "x" resolve to the same label.
            label = label.toString().trim();
            if (label.length() == 0) {
                return wrapNode(range);
            }

            int index = LabeledRange.Label.indexOf((String) label);

            LabeledRange.Label labelObject;
            // Indexed labels below 256 get one Label per index, created on first use and reused
            // after.
            if (index >= 0 && index < cache.labelsByIndex.length) {
                labelObject = cache.labelsByIndex[index];
                if (labelObject == null) {
                    labelObject =
                            new LabeledRange.Label(index);
                    cache.labelsByIndex[index] = labelObject;
                }
                // The name is overwritten on every call, so the cached Label keeps the spelling
                // from the latest call for that index.
                labelObject.name = label.toString();

            } else if (index >= 0) {
                // Indexes past the table get a new Label on each call and are never cached.
                labelObject = new LabeledRange.Label(index);
                labelObject.name = label.toString();
            } else {
                // get reorders the access-ordered cache, so even the lookup takes the write lock.
                cache.lock.writeLock().lock();
                labelObject = cache.labelCache.get(label);
                cache.lock.writeLock().unlock();

                // Another thread may have stored the same label between the two locked sections,
                // so the map is checked again and any stored Label wins; this way each string maps
                // to one Label while it stays cached.
                if (labelObject == null) {
                    labelObject = new LabeledRange.Label((String) label);
                    cache.lock.writeLock().lock();
                    LabeledRange.Label labelResolved = cache.labelCache.get(label);
                    if (labelResolved == null) {
                        cache.labelCache.put((String) label, labelObject);
                    } else {
                        labelObject = labelResolved;
                    }
                    cache.lock.writeLock().unlock();
                }
            }

            return wrapNodeWithLabel(range, labelObject);
        }

        public NodeRange createWithBounds(
                RangeNode[] nodes,
                Integer level, boolean single
        ) {
            return new NodeRange(nodes, 0, false, level, single);
        }

        public RangeGroup buildFromRaw(NodeElement[] nodes) {
            return toNode((RangeNode[]) nodes);
        }

        @Override
        public RangeSection createSection(NodeBase[] nodes) {
            return toNode((RangeNode[]) nodes);
        }

        @Override
        public RangeItem wrapSection(RangeSection section) {
            return wrapNode((NodeRange) section);
        }

        @Override
        public RangeItem buildFromNodes(NodeBase[] nodes) {
            return buildWrappedNode((RangeNode[]) nodes);
        }

        @Override
        public int getMaxValue() {
            return 65535;
        }

        @Override
        public RangeSection createPrefixedSection(NodeBase[] nodes,
                                                  Integer level, boolean leaf
        ) {
            return createWithBounds((RangeNode[]) nodes, level, leaf);
        }

        @Override
        public RangeGroup buildPrefixedFromRaw(
                NodeElement[] nodes,
                Integer level, boolean leaf
        ) {
            return createWithBounds((RangeNode[]) nodes, level, leaf);
        }

        /**
         * Builds the item from the group, label and source, then, when a lower or upper neighbour
         * is given and the range is not single-valued, records the neighbours' ranges on the
         * NodeRange and the neighbours themselves on the new item. Slots already filled are never
         * overwritten; only empty ones are set.
         */
        @Override
        public RangeBase createLinked(
                RangeGroup group,
                CharSequence label, SourceInfo source,
                RangeBase lower,
                RangeBase upper
        ) {
            NodeRange range = (NodeRange) group;
            LabeledRange lowerItem = (LabeledRange) lower;
            LabeledRange upperItem = (LabeledRange) upper;

            LabeledRange result = (LabeledRange) createFromSource(
                    range, label,
                    source
            );

            // A single-valued range gets no links even when neighbours are passed.
            if ((lowerItem != null || upperItem != null)
                    && NodeUtils.singleValuedOrNull(result.getRange()) == null) {
                NodeRange node = result.getRange();
                NodeRange lowerRange = null;
                if (lowerItem != null) {
                    lowerRange = lowerItem.getRange();
                }
                NodeRange upperRange = null;
                if (upperItem != null) {
                    upperRange = upperItem.getRange();
                }

                NodeUtils.Pair bounds = node.links;

                // The unlocked check skips the lock when nothing would change; for example, with
                // both slots set and an upper neighbour given, no lock is taken.
                if (
                        (lowerRange != null || upperRange != null)
                                && (
                                bounds == null
                                        ||
                                        lowerRange != null && bounds.first == null
                                        ||
                                        upperRange != null && bounds.second == null
                        )
                ) {
                    synchronized (node) {
                        // Read again under the node's lock because another thread may have set the
                        // links after the unlocked check.
                        bounds = node.links;
                        if (bounds == null) {
                            bounds = new NodeUtils.Pair<>();
                            node.links = bounds;
                            bounds.first = lowerRange;
                            bounds.second = upperRange;
                        } else {
                            // Example: links exist with first set and second null, and an upper
                            // range is given; only second is filled and first stays as it was.
                            if (bounds.first == null) {
                                bounds.first = lowerRange;
                            }
                            if (bounds.second == null) {
                                bounds.second = upperRange;
                            }
                        }
                    }
                }

                // The same check-then-lock pattern, this time on the item's own links, holding
                // LabeledRange neighbours rather than their ranges.
                NodeUtils.Pair current = result.links;
                if (
                        current == null
                                ||
                                lowerItem != null && current.first == null
                                ||
                                upperItem != null && current.second == null
                ) {
                    synchronized (result) {
                        NodeRange.Links resultLinks = result.links;
                        if (resultLinks == null) {
                            resultLinks = new NodeRange.Links();
                            result.links = resultLinks;
                            resultLinks.first = lowerItem;
                            resultLinks.second = upperItem;
                        } else {
                            if (resultLinks.first == null) {
                                resultLinks.first = lowerItem;
                            }
                            if (resultLinks.second == null) {
                                resultLinks.second = upperItem;
                            }
                        }
                    }
                }
            }

            return result;
        }

        /**
         * Length zero returns the shared empty array; any other length gives a new array.
         */
        @Override
        public RangeNode[] createNodeArray(int length) {
            if (length == 0) return RangeSetFactory.EMPTY_NODES;
            return new RangeNode[length];
        }

        // Cached in a table indexed by the high byte, then the low byte, of the value
        @Override
        public RangeNode createNode(int value) {
            // Values outside 0 to 65535, or any value with caching off, give a new node each call.
            if (!cacheEnabled || value < 0 || value > 65535) return new RangeNode(value);
            RangeNode[][] bits = cache.nodeTable;
            RangeNode node;
            // Example: 4660 gives index0 = 4660 >>> 8 = 18 and index1 = 4660 - 18 * 256 = 52.
            int index0 = value >>> 8;
            int index1 = value - (index0 << 8);
            // The outer table and each 256-slot row are made only when a value that needs them is
            // first requested.
            if (bits == null) {
                cache.nodeTable = new RangeNode[511][];
                (cache.nodeTable[index0] = new RangeNode[256])[index1] = node = new RangeNode(value);
            } else {
                RangeNode[] bytes = bits[index0];
                if (bytes == null) {
                    bits[index0] = new RangeNode[256];
                    (bits[index0])[index1] = node = new RangeNode(value);
                } else {
                    node = bytes[index1];
                    if (node == null) {
                        bytes[index1] = node = new RangeNode(value);
                    }
                }
            }
            return node;
        }

        /**
         * Picks a cached node when the range is one value, the full 0 to 65535 span, or, with a
         * level and option 2 active, exactly one prefix block; other ranges give a new node.
         */
        @Override
        public RangeNode createRangeNode(
                int left, int right, Integer level
        ) {
            if (level == null) {
                if (left == right) return createNode(left);
                // One shared node stands for the whole span when no level is given.
                if (cacheEnabled && left == 0 && right == 65535) {
                    if (cache.fullRange == null) {
                        cache.fullRange = new RangeNode(0, 65535, null);
                    }
                    return cache.fullRange;
                }
            } else {
                // A range with equal ends is one value, so it reuses the prefixed-node cache.
                if (left == right) return createPrefixedNode(left, level);
                if (cacheEnabled && left >= 0 && left <= 65535 && right >= 0 && right <= 65535
                        && level >= 0 && level <= 128) {
                    if (level == 0) {
                        // With option 2 active, a level-0 range covers everything and collapses to
                        // the shared zero node.
                        if (PrefixConfig.isActive(2)) return createPrefixedNode(0, level);
                    }
                    // Levels above 16 are clamped because a node holds 16 bits and the
                    // level-indexed tables have 17 entries.
                    if (level > 16) {
                        level = 16;
                    }
                    if (PrefixConfig.isActive(2)) {
                        // The left end is cut to its prefix; if the right end cut the same way
                        // matches, the range is a single prefix block and the prefixed node is
                        // returned.
                        int mask = owner.prefixMasks[level];
                        left &= mask;
                        if ((mask & right) == left) {
                            return createPrefixedNode(left, level);
                        }
                        // Otherwise the right end is widened to the end of its block before the
                        // full-span check below.
                        right |= owner.hostMasks[level];
                    }
                    // Full-span nodes are kept per level, so each level 0 to 16 has at most one.
                    if (left == 0 && right == 65535) {
                        if (cache.levelNodes == null) {
                            cache.levelNodes = new RangeNode[17];
                            cache.levelNodes[level] = new RangeNode(0, 65535, level);
                        } else if (cache.levelNodes[level] == null) {
                            cache.levelNodes[level] = new RangeNode(0, 65535, level);
                        }
                        return cache.levelNodes[level];
                    }
                }
            }
            return new RangeNode(left, right, level);
        }

        /**
         * Returns a cached node for a value at a prefix level, keyed by level and then by row and
         * column of the value. With option 2 active the value is cut to its prefix and the key is
         * the prefix number, so all values in one block share a node.
         */
        @Override
        public RangeNode createPrefixedNode(
                int index, Integer level
        ) {
            if (level == null) return createNode(index);
            // Inputs outside range, or caching off, always give a new node.
            if (!cacheEnabled || index < 0 || index > 65535 || level < 0 || level > 128)
                return new RangeNode(index, level);
            if (level == 0) {
                if (PrefixConfig.isActive(2)) {
                    if (cache.zeroNode == null) cache.zeroNode = new RangeNode(0, 0);
                    return cache.zeroNode;
                }
            }
            // Levels above 16 are clamped as in createRangeNode, so that the 17-entry tables
            // indexed by level are enough.
            if (level > 16) {
                level = 16;
            }
            int levelIndex = level;
            boolean masked = PrefixConfig.isActive(2);
            int nodeValue;
            // The stored node keeps the masked value, while the key is its top level bits: at
            // level 8, nodeValue 43776 gives index 43776 >>> 8 = 171.
            if (masked) {
                nodeValue = index & owner.prefixMasks[level];
                index = nodeValue >>> 16 - level;
            } else {
                nodeValue = index;
            }
            RangeNode[][][] levels = cache.prefixedNodeTable;
            // The key is split into a 256-wide row and a column, as in createNode.
            int index1 = index >>> 8;
            int index10 = index - (index1 << 8);
            RangeNode[][] nodes = null;
            RangeNode[] nodes2;
            RangeNode value;
            if (levels == null) {
                levels = new RangeNode[17][][];
                cache.prefixedNodeTable = levels;
                nodes2 = null;
                value = null;
            } else {
                nodes = levels[levelIndex];
                if (nodes != null) {
                    nodes2 = nodes[index1];
                    value = nodes2 != null ? nodes2[index10] : null;
                } else {
                    nodes2 = null;
                    value = null;
                }
            }

            // The row count is the key space rounded up to whole rows: 2^level keys when masked,
            // 65536 otherwise, so level 8 gives 1 row and unmasked gives 256.
            if (nodes == null) {
                int maxRowIndex = ((masked
                        ? (1 << level)
                        : 65536) + 256 - 1) >>> 8;
                nodes = new RangeNode[maxRowIndex][];

                levels[levelIndex] = nodes;
            }
            if (nodes2 == null) {
                int rowSize = masked
                        ? (1 << level)
                        : 65536;
                int maxColumnIndex = rowSize >>> 8;

                // The last row is shortened to the remaining keys: masked level 4 has 16 keys, so
                // row 0 gets 16 slots. When the key space is a multiple of 256 the index never
                // reaches this row.
                if (index1 == maxColumnIndex) {
                    nodes2 = new RangeNode[rowSize - (maxColumnIndex << 8)];
                } else {
                    nodes2 = new RangeNode[256];
                }

                nodes[index1] = nodes2;
            }
            // The node is built with nodeValue, not index, so callers see the masked value.
            if (value == null) {
                value = new RangeNode(nodeValue, level);
                nodes2[index10] = value;
            }
            return value;
        }

        /**
         * Holds the interned nodes and labels for one or more builders. Node tables are filled
         * lazily with no locking; only labelCache is guarded by lock.
         */
        public static class NodeCache implements Serializable {
            /**
             * The level-less node for 0 to 65535.
             */
            public transient RangeNode fullRange;
            /**
             * Full-span nodes by clamped level 0 to 16.
             */
            public transient RangeNode[] levelNodes;

            /**
             * Returned for level 0 when option 2 is active.
             */
            public transient RangeNode zeroNode;

            /**
             * Indexed by level, then row, then column of the key computed in createPrefixedNode.
             */
            public transient RangeNode[][][] prefixedNodeTable;

            /**
             * Indexed by the high byte and then the low byte of the value.
             */
            public transient RangeNode[][] nodeTable;

            // Access-ordered, holds at most 100 labels
            public transient LinkedHashMap<String, LabeledRange.Label> labelCache = new LinkedHashMap<String, LabeledRange.Label>(
                    16, 0.75f, true
            ) {
                @Override
                public boolean removeEldestEntry(Map.Entry<String, LabeledRange.Label> eldest) {
                    // Runs after each put; once a put takes the size to 101, the least recently
                    // accessed label is removed.
                    return size() > 100;
                }
            };

            /**
             * Used only around labelCache, whose reads also change access order.
             */
            public ReadWriteLock lock = new ReentrantReadWriteLock();

            /**
             * Labels with indexes 0 to 255 are kept here; higher indexes are not cached.
             */
            public transient LabeledRange.Label[] labelsByIndex = new LabeledRange.Label[256];
        }
    }
}
