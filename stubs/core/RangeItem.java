package core;

/** Replacement for the address library's RangeItem type; it only marks what a value is. */
public interface RangeItem {
}
