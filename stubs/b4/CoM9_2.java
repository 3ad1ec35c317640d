package b4;

/** Replacement for the address library's holder of its item comparison type. */
public final class CoM9_2 {

    /** Whether item index of two objects is the same. */
    public interface aUM_2 {
        boolean aUx(Object first, Object second, int index);
    }
}
