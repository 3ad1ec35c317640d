package mapping;

/** Replacement for the mapping library's mapper: gives what stands at an index, under a key. */
public interface IndexedMapper {
    Object resolveChild(Object key, int index);
}
