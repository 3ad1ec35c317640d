/*
 * Checks iteration through IterableCallback over a TreeNode, and lookup by index through
 * ListenerAdapter over a NodeRange of RangeNode values.
 */
package app.vpn.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fenriren.NodeRange;
import net.fenriren.RangeNode;

import org.junit.Test;

import trees.TreeNode;

public class NodeAccessTest {

    /**
     * Drains the remaining values in iteration order.
     */
    private static List<Object> list(Iterator<?> iterator) {
        List<Object> values = new ArrayList<>();
        iterator.forEachRemaining(values::add);
        return values;
    }

    @Test
    public void filteredIterationSkipsValuesWithZeroHostBits() {
        IterableCallback callback = new IterableCallback(new TreeNode(0, 7, 3), 1);
        // Over 0 to 7 the filtered iteration is expected to leave out 0 and 4, the two values
        // whose two low bits are both zero.
        assertEquals(List.of(1, 2, 3, 5, 6, 7), list(callback.apply(false, false, new TreeNode(0, 7, 3))));
    }

    @Test
    public void nodeValuesByIndex() {
        RangeNode unmasked = new RangeNode(0x1234, 8);
        RangeNode masked = new RangeNode(0x1200, 8);
        ListenerAdapter resolver = new ListenerAdapter(new NodeRange(new RangeNode[]{unmasked, masked}, 0, false, true), 0);
        // Index 0 holds 0x1234 but comes back as a RangeNode with lower 0x1200, its low 8 bits
        // cleared. Index 1, already masked, returns the stored node itself.
        assertEquals(0x1200, ((RangeNode) resolver.apply(8, 0)).lower);
        assertSame(masked, resolver.apply(8, 1));
    }
}
