package core;

/** Replacement for the address library's NodeElement type; it only marks what a value is. */
public interface NodeElement {
}
