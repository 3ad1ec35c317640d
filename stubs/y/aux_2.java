package y;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the transport library's client metrics: window, drops per source, storage, package. */
public final class aux_2 {

    public final AUF_2 window;
    public final List<aUM_2> sources;
    public final AUZ_2 global;
    public final String packageName;

    public aux_2(AUF_2 window, List<aUM_2> sources, AUZ_2 global, String packageName) {
        this.window = window;
        this.sources = sources;
        this.global = global;
        this.packageName = packageName;
    }

    /** Builder filled field by field. */
    public static final class aux_3 {
        public AUF_2 aux;
        public final List<aUM_2> Aux = new ArrayList<>();
        public AUZ_2 aUx;
        public String AUZ;
    }
}
