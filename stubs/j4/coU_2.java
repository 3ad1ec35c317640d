package j4;

/** Replacement for the address library's holder of its shared rows. */
public final class coU_2 {
    public static AUZ_2.aux_2[][] NUI;
}
