package net.fenriren;

/** Holds the entry type that the address library's shared tables are made of. */
public class AuN_2 {

    public static class aux_2 {
    }
}
