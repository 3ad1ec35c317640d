package u1;

/** Stand-in for the crash-report model's thread: its name, importance and stack frames. */
public final class NuE_2 {
    public final String name;
    public final int importance;
    public final cOm6_2<Frame> frames;

    /** The last argument is left by the build and is not used. */
    public NuE_2(String name, int importance, cOm6_2<Frame> frames, Object unused) {
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }
}
