package buffer;

/**
 * Replacement for the byte buffer library's option set: the options encoded as a trie of ints
 * (node word, prefix index, then scan bytes or select choices with their next steps).
 */
public final class SelectOptions {
    public final int[] trie;

    public SelectOptions(int[] trie) {
        this.trie = trie;
    }
}
