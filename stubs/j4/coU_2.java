package j4;

/** Holds the library's shared rows. */
public final class coU_2 {
    public static AUZ_2.aux_2[][] NUI;
}
