package net.fenriren;

import core.RangeBase;
import core.RangeItem;

/**
 * An address range with an optional label (a zone), by index or by name.
 */
public class LabeledRange implements RangeItem, RangeBase {
    public final NodeRange range;
    public final Label label;
    public NodeRange.Links links;

    public LabeledRange(NodeRange range, Label label) {
        this.range = range;
        this.label = label;
    }

    public NodeRange getRange() {
        return range;
    }

    public RangeNode getNode(int index) {
        return range.nodes()[index];
    }

    public static class Label {
        public final int index;
        public String name;

        public Label(int index) {
            this.index = index;
        }

        public Label(String name) {
            this.index = -1;
            this.name = name;
        }

        /** The index that decimal text names, else -1. */
        public static int indexOf(String text) {
            if (!text.matches("[0-9]{1,9}")) {
                return -1;
            }
            return Integer.parseInt(text);
        }
    }
}
