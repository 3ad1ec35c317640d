package core;

/** Replacement for the address library's RangeGroup type; it only marks what a value is. */
public interface RangeGroup {
}
