package core;

/** Replacement for the address library's RangeBase type; it only marks what a value is. */
public interface RangeBase {
}
