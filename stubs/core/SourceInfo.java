package core;

/** Replacement for the address library's SourceInfo type; it only marks what a value is. */
public interface SourceInfo {
}
