package u;

import java.util.Arrays;
import java.util.Objects;

/** Stand-in for the transport library's target value class; equal when all three values are. */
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

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NuE_2)) {
            return false;
        }
        NuE_2 other = (NuE_2) o;
        return backendName.equals(other.getBackendName()) && priority == other.getPriority()
                && Arrays.equals(extras, other.getExtras());
    }

    @Override
    public int hashCode() {
        return Objects.hash(backendName, priority) * 31 + Arrays.hashCode(extras);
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
