package core;

/** Replacement for the address library's NodeBase type; it only marks what a value is. */
public interface NodeBase {
}
