/*
 * Serves two unrelated callers. As a guard critical section it deletes the given events from the
 * listener's event store. As an iterator provider it returns an iterator over an item node,
 * filtered by the parent node and level; the lowest and highest flags are ignored.
 */
package app.vpn.tasks;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import inet.ipaddr.format.AddressDivisionGroupingBase;

import trees.IndexFilter;
import trees.TreeNode;

import java.util.Iterator;
import java.util.Objects;

/**
 * execute() needs an EventListener first and an Iterable second. apply() needs a TreeNode first
 * and an Integer second.
 */
public final class IterableCallback implements SynchronizationGuard.CriticalSection, AddressDivisionGroupingBase.IteratorProvider {
    public final Object second;
    public final Object first;

    public IterableCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Returns null because the guard needs only the deletion.
     */
    @Override
    public Object execute() {
        ((EventListener) this.first).eventStore.deleteAll((Iterable) this.second);
        return null;
    }

    @Override
    public Iterator apply(boolean lowest, boolean highest, Object item) {
        TreeNode parent = (TreeNode) this.first;
        Integer level = (Integer) this.second;
        TreeNode node = (TreeNode) item;
        Objects.requireNonNull(parent);
        // A new IndexFilter is built on every call, so each returned iterator gets its own filter
        // over the same parent and level.
        return node.filteredIterator(new IndexFilter(parent, level));
    }
}
