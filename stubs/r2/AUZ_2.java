package r2;

/** Stand-in for the transport library's client-metrics message, the one sent with an upload. */
public final class AUZ_2 {

    public final y.aux_2 metrics;

    public AUZ_2(y.aux_2 metrics) {
        this.metrics = metrics;
    }
}
