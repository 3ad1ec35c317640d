package u;

/** Stand-in for the transport library's upload target: backend name, priority and optional extras. */
public abstract class NuE_2 {

    public abstract String getBackendName();

    public abstract f0.aux_2 getPriority();

    public abstract byte[] getExtras();

    public static aux_2 aux() {
        return new cOP_2.AUZ_2();
    }

    /** Builder: backend name, priority, then build. */
    public abstract static class aux_2 {

        public abstract aux_2 Aux(String backendName);

        public abstract aux_2 aUx(f0.aux_2 priority);

        public abstract NuE_2 aux();
    }
}
