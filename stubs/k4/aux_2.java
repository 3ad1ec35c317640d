package k4;

/** Stand-in for the injection library's provider: hands out an instance on each get(). */
public interface aux_2<T> {

    T get();
}
