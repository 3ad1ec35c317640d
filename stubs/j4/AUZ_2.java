package j4;

/** Replacement for the address library's holder of the entry type of its shared rows. */
public final class AUZ_2 {

    public static class aux_2 {
    }
}
