package ordering;

/** Replacement for the ordering library's table: its shared default entry. */
public final class OrderTable {
    public static Entry DEFAULT;

    public static class Entry {
    }
}
