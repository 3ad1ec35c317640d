package s2;

/** Stand-in for the component library's library-version entry. */
public final class AUF_2 {

    /** Reads one version value (such as the device class) from a context. */
    public interface aux_2 {
        String AuN(Object context);
    }
}
