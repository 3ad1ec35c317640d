package q2;

/** Stand-in for a library holder whose shared object CodecAdapter.then reads. */
public final class cOC {
    public static final Object aUx = new Object();
}
