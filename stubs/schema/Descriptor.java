package schema;

/** Replacement for the schema library's descriptor of a node kind. */
public class Descriptor {
}
