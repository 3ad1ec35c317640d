package core;

/** Replacement for the address library's RangeSection type; it only marks what a value is. */
public interface RangeSection {
}
