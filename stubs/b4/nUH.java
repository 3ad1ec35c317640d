package b4;

/** Replacement for the address library's holder of its item accessor type. */
public final class nUH {

    /** Gives item index of an object. */
    public interface AUK_2 {
        Object auX(Object object, int index);
    }
}
