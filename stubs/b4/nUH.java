package b4;

/** Holds the library's item accessor type. */
public final class nUH {

    /** Gives item index of an object. */
    public interface AUK_2 {
        Object auX(Object object, int index);
    }
}
