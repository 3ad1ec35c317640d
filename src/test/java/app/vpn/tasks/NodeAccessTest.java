package app.vpn.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.eventstore.CodecAdapter;
import app.eventstore.EventAdapter;

import graph.GraphNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fenriren.NodeRange;
import net.fenriren.RangeNode;

import org.junit.Test;

import trees.TreeNode;

public class NodeAccessTest {

    private static List<Object> list(Iterator<?> iterator) {
        List<Object> values = new ArrayList<>();
        iterator.forEachRemaining(values::add);
        return values;
    }

    @Test
    public void filteredIterationSkipsValuesWithZeroHostBits() {
        IterableCallback callback = new IterableCallback(new TreeNode(0, 7, 3), 1);
        assertEquals(List.of(1, 2, 3, 5, 6, 7), list(callback.iterate(false, false, new TreeNode(0, 7, 3))));
    }

    @Test
    public void nodeValuesByIndex() {
        RangeNode[] nodes = {new RangeNode(1), new RangeNode(10, 20, null)};
        assertEquals(10, new DispatchAdapter(nodes, 0).getPriority(1));
        assertEquals(20, new ListenerAdapter(nodes, 0).getPriority(1));
        assertEquals(5, new ListenerAdapter(new GraphNode[]{new GraphNode(5)}, 8).getPriority(0));

        RangeNode unmasked = new RangeNode(0x1234, 8);
        RangeNode masked = new RangeNode(0x1200, 8);
        ListenerAdapter resolver = new ListenerAdapter(new NodeRange(new RangeNode[]{unmasked, masked}, 0, false, true), 0);
        assertEquals(0x1200, ((RangeNode) resolver.resolveChild(8, 0)).priority);
        assertSame(masked, resolver.resolveChild(8, 1));
    }

    @Test
    public void itemAccessorsByKind() {
        h4.NUI_2 item = new h4.NUI_2(3);
        h4.NuU_2 section = new h4.NuU_2(new h4.NUI_2(1), item);
        assertTrue(CodecAdapter.ADAPTER_0.aUx(new h4.aux_2(section), new h4.aux_2(new h4.NuU_2(new h4.NUI_2(2), new h4.NUI_2(3))), 1));
        assertFalse(CodecAdapter.ADAPTER_0.aUx(new h4.aux_2(section), new h4.aux_2(new h4.NuU_2(new h4.NUI_2(2))), 0));
        assertSame(item, CodecAdapter.ADAPTER_8.auX(section, 1));

        i4.nUR_2 entry = new i4.nUR_2("a", "b");
        i4.nuF_2 entries = new i4.nuF_2(entry);
        assertSame(entry, CodecAdapter.ADAPTER_0.auX(new i4.aux_2(entries), 0));
        assertSame(entry, EventAdapter.ADAPTER_5.auX(entries, 0));
        assertEquals(List.of("a", "b"), list((Iterator<?>) EventAdapter.ADAPTER_1.auX(entry, 0)));

        assertEquals(List.of(item), list(CodecAdapter.ADAPTER_7.aux(false, false, new h4.NuU_2(item))));
        assertEquals(List.of(entry), list(CodecAdapter.ADAPTER_10.aux(false, false, new i4.aux_2(entries))));
        assertEquals(List.of("x"), list(CodecAdapter.ADAPTER_0.aux(false, false, new j4.aux_2("x"))));
    }
}
