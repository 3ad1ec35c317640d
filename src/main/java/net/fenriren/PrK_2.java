package net.fenriren;

import java.math.BigInteger;

/** Holds a value shared across the address library. */
public class PrK_2 {
    public static BigInteger cOC;
}
