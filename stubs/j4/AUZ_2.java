package j4;

/** Holds the entry type of the library's shared rows. */
public final class AUZ_2 {

    public static class aux_2 {
    }
}
