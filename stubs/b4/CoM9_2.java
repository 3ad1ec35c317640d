package b4;

/** Holds the library's item comparison type. */
public final class CoM9_2 {

    /** Whether item index of two objects is the same. */
    public interface aUM_2 {
        boolean aUx(Object first, Object second, int index);
    }
}
