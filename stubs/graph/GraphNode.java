package graph;

/** Replacement for the graph library's node: a node with its priority. */
public class GraphNode {
    public final int priority;

    public GraphNode(int priority) {
        this.priority = priority;
    }
}
