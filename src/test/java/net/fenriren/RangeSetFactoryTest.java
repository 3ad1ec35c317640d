/*
 * Checks the node builder of RangeSetFactory: building eight-node addresses, sharing cached nodes,
 * masking values to a prefix level, labelling ranges and recording linked sources. Each test
 * instance has its own factory and builder. nodes(...) makes every node through that builder, so
 * identity asserts compare objects from the same caches. PrefixConfig.activeMode is a static
 * shared by all tests, so a test that changes it relies on the @After reset to put the unmasked
 * mode back.
 */
package net.fenriren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import config.PrefixConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class RangeSetFactoryTest {
    private final RangeSetFactory factory = new RangeSetFactory();
    /**
     * The cast to NodeBuilder exposes createNode, createRangeNode, the label and link methods, and
     * the cache field that the tests call and inspect directly.
     */
    private final RangeSetFactory.NodeBuilder builder = (RangeSetFactory.NodeBuilder) factory.getBuilder();

    @After
    public void prefixModeOff() {
        // Runs after every test, including failed ones, so the masking mode set in
        // prefixModeMasksValuesToTheLevel cannot leak into tests that expect unmasked values.
        PrefixConfig.activeMode = 0;
    }

    private RangeNode[] nodes(int... values) {
        // The array comes from createNodeArray so that a length of zero yields the shared
        // EMPTY_NODES instance, as the first test asserts.
        RangeNode[] nodes = builder.createNodeArray(values.length);
        for (int i = 0; i < values.length; i++) {
            nodes[i] = builder.createNode(values[i]);
        }
        return nodes;
    }

    @Test
    public void buildsAnAddressFromEightNodesAndReadsItBack() {
        // Nodes 1 and 6 both hold 0xdb8, and createNode returns one cached instance for that
        // value, so both positions share a single node object.
        LabeledRange range = (LabeledRange) builder.buildFromNodes(nodes(0x2001, 0xdb8, 0, 0, 0, 0, 0xdb8, 1));
        assertEquals(0xdb8, factory.getNodeGetter().apply(range, 1).lower);
        assertSame(range.getNode(1), range.getNode(6));
        assertSame(range.getRange(), factory.getRangeGetter().apply(range));
        // Eight 16-bit nodes make a 128-bit address, which is 16 bytes.
        assertEquals(16, factory.getByteCount());
        assertSame(RangeSetFactory.EMPTY_NODES, builder.createNodeArray(0));
        // 70000 is past 16 bits (65535), and the asserts expect a fresh node from each call for
        // it.
        assertNotSame(builder.createNode(70000), builder.createNode(70000));
    }

    @Test
    public void loopbackIsSevenSharedZerosThenOne() {
        LabeledRange loopback = (LabeledRange) factory.buildLoopback();
        assertSame(loopback.getNode(0), loopback.getNode(6));
        assertEquals(0, loopback.getNode(6).lower);
        assertEquals(1, loopback.getNode(7).lower);
    }

    @Test
    public void rangesAndLevelsShareCachedNodes() {
        // A range whose lower and upper are equal and that has no level is the same cached node as
        // the single value.
        assertSame(builder.createNode(7), builder.createRangeNode(7, 7, null));
        // The full 0..65535 range is cached separately for each level, including null, while an
        // arbitrary span such as 1..300 gets a new node on each call.
        assertSame(builder.createRangeNode(0, 65535, null), builder.createRangeNode(0, 65535, null));
        assertSame(builder.createRangeNode(0, 65535, 3), builder.createRangeNode(0, 65535, 3));
        assertNotSame(builder.createRangeNode(0, 65535, 3), builder.createRangeNode(0, 65535, 4));
        assertNotSame(builder.createRangeNode(1, 300, null), builder.createRangeNode(1, 300, null));
        assertSame(builder.createPrefixedNode(0x1234, 5), builder.createPrefixedNode(0x1234, 5));
        // Levels past one node's 16 bits, up to an address's 128, are taken as 16.
        assertSame(builder.createPrefixedNode(0x1234, 16), builder.createRangeNode(0x1234, 0x1234, 64));
    }

    @Test
    public void prefixModeMasksValuesToTheLevel() {
        PrefixConfig.activeMode = 2;
        // Level 4 keeps the top 4 of 16 bits: 0xA123 masks to a lower of 0xA000, and filling the
        // low 12 bits gives an upper of 0xAFFF.
        RangeNode node = builder.createPrefixedNode(0xA123, 4);
        assertEquals(0xA000, node.lower);
        assertEquals(0xAFFF, node.upper);
        // 0xA456 masks to the same 0xA000..0xAFFF block, and so does the range 0xA100..0xA1FF at
        // level 4, so both return the cached node.
        assertSame(node, builder.createPrefixedNode(0xA456, 4));
        assertSame(node, builder.createRangeNode(0xA100, 0xA1FF, 4));
        // Level 8 keeps the high byte: 0x1234 becomes 0x1200 and the upper becomes 0x12FF.
        RangeNode block = builder.createRangeNode(0x1234, 0x12FF, 8);
        assertEquals(0x1200, block.lower);
        assertEquals(0x12FF, block.upper);
        // Level 0 keeps no bits, so any value or range widens to the whole 0..0xFFFF node.
        assertSame(builder.createPrefixedNode(5, 0), builder.createRangeNode(1, 9, 0));
        assertEquals(0, builder.createPrefixedNode(5, 0).lower);
        assertEquals(0xFFFF, builder.createPrefixedNode(5, 0).upper);
        // Level 128 is taken as 16, which keeps every bit, so the node stays the single value
        // 0x1234.
        assertEquals(0x1234, builder.createPrefixedNode(0x1234, 128).upper);
        // The mapper counts the prefixed block whole: 256 values.
        RangeNode[] nodes = nodes(1, 2, 3, 4, 5, 6, 7, 0);
        nodes[7] = block;
        // Seven single-value nodes each count 1, and the last node counts 0x12FF - 0x1200 + 1 =
        // 256.
        assertEquals(256, new PackedLongMapper(8).applyAsLong(builder.buildWrappedNode(nodes)));
    }

    @Test
    public void labelsByIndexAndByName() throws InterruptedException {
        NodeRange section = (NodeRange) builder.createSection(nodes(0, 0, 0, 0, 0, 0, 0, 1));
        // A null label and a blank label both leave the range without a label object.
        assertNull(((LabeledRange) builder.createWithLabel(section, null)).label);
        assertNull(((LabeledRange) builder.createWithLabel(section, "  ")).label);
        // Numeric text is parsed into an index.
        LabeledRange.Label byIndex = ((LabeledRange) builder.createWithLabel(section, "12")).label;
        assertEquals(12, byIndex.index);
        // " 012 " trims and parses to the same index 12, so the label cached for it comes back.
        assertSame(byIndex, ((LabeledRange) builder.createWithLabel(section, " 012 ")).label);
        assertEquals("012", byIndex.name);
        // The asserts expect a new label object on each call for 300, unlike 12.
        assertNotSame(((LabeledRange) builder.createWithLabel(section, "300")).label, ((LabeledRange) builder.createWithLabel(section, "300")).label);
        LabeledRange.Label byName = ((LabeledRange) builder.createWithLabel(section, "eth0")).label;
        // Name labels are cached as well.
        assertSame(byName, ((LabeledRange) builder.createWithLabel(section, "eth0")).label);
        // A hundred other names fill the label cache to its limit of 100, which pushes eth0 out,
        // so the next lookup builds a new label.
        for (int i = 0; i < 100; i++) {
            builder.createWithLabel(section, "if" + i);
        }
        assertNotSame(byName, ((LabeledRange) builder.createWithLabel(section, "eth0")).label);
        // Lookups from several threads at once reorder the cache under its lock: it keeps its limit.
        List<Thread> threads = new ArrayList<>();
        for (int t = 0; t < 4; t++) {
            // Four threads cycle through 150 names, more than the limit, so entries are evicted
            // and added again while the threads run at the same time.
            threads.add(new Thread(() -> {
                for (int i = 0; i < 50000; i++) builder.createWithLabel(section, "if" + i % 150);
            }));
        }
        for (Thread thread : threads) thread.start();
        for (Thread thread : threads) thread.join();
        // After every thread has joined, the cache holds exactly its limit of 100 entries.
        assertEquals(100, builder.cache.labelCache.size());
    }

    @Test
    public void linkedResultsRecordTheirSourcesOnce() {
        RangeNode[] spanning = nodes(1, 2, 3, 4, 5, 6, 7, 0);
        // The last node spans 0..255, so the section covers more than one address.
        spanning[7] = builder.createRangeNode(0, 255, null);
        NodeRange group = (NodeRange) builder.createPrefixedSection(spanning, 120, true);
        assertEquals(Integer.valueOf(120), group.level);
        LabeledRange staticSource = builder.buildWrappedNode(nodes(1, 1, 1, 1, 1, 1, 1, 1));
        LabeledRange normalSource = builder.buildWrappedNode(nodes(2, 2, 2, 2, 2, 2, 2, 2));
        // The first call passes only a first source, and the second call passes a second source.
        // The group fills links.first and links.second from these two calls.
        LabeledRange result = (LabeledRange) builder.createLinked(group, "eth0", null, staticSource, null);
        builder.createLinked(group, "eth0", null, normalSource, normalSource);
        // The group keeps the sources' ranges, while the returned result keeps the wrapped source
        // itself and has a null second link, because none was passed for it.
        assertSame(staticSource.getRange(), group.links.first);
        assertSame(normalSource.getRange(), group.links.second);
        assertSame(staticSource, result.links.first);
        assertNull(result.links.second);

        // A single address at level 128, built with false, gets no links even when createLinked is
        // given both sources.
        NodeRange single = (NodeRange) builder.buildPrefixedFromRaw(nodes(1, 2, 3, 4, 5, 6, 7, 8), 128, false);
        LabeledRange unlinked = (LabeledRange) builder.createLinked(single, null, null, staticSource, normalSource);
        assertNull(unlinked.links);
        assertNull(single.links);
    }

    @Test
    public void packedLongCountsTheValuesOfTheFirstNodes() {
        RangeNode[] spanning = nodes(1, 2, 3, 4, 5, 6, 7, 0);
        spanning[7] = builder.createRangeNode(0, 255, null);
        LabeledRange range = builder.buildWrappedNode(spanning);
        // The mapper multiplies the value counts of its first N nodes. With 8 the spanning last
        // node gives 256, and with 7 it stops before that node, which gives 1.
        assertEquals(256, new PackedLongMapper(8).applyAsLong(range));
        assertEquals(1, new PackedLongMapper(7).applyAsLong(range));
    }
}
