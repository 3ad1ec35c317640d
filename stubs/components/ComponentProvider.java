package components;

/** Stand-in for the component library's provider of one dependency. */
public interface ComponentProvider {
    Object get();
}
