package u;

/** Stand-in for the transport library's target value class. */
public final class cOP_2 extends NuE_2 {

    public final String backendName;
    public final f0.aux_2 priority;
    public final byte[] extras;

    public cOP_2(String backendName, f0.aux_2 priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }

    @Override
    public String getBackendName() {
        return backendName;
    }

    @Override
    public f0.aux_2 getPriority() {
        return priority;
    }

    @Override
    public byte[] getExtras() {
        return extras;
    }

    /** Builder whose extras are set through the field. */
    public static final class AUZ_2 extends NuE_2.aux_2 {
        String backendName;
        f0.aux_2 priority;
        public byte[] Aux;

        @Override
        public NuE_2.aux_2 Aux(String backendName) {
            this.backendName = backendName;
            return this;
        }

        @Override
        public NuE_2.aux_2 aUx(f0.aux_2 priority) {
            this.priority = priority;
            return this;
        }

        @Override
        public NuE_2 aux() {
            return new cOP_2(backendName, priority, Aux);
        }
    }
}
