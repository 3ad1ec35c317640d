package graph;

/** Replacement for the graph library's graph: only its priority lookup is used. */
public final class Graph {

    /** Gives the priority of the item at an index. */
    public interface PriorityFunction {
        int getPriority(int index);
    }
}
