package d0;

/** Stand-in for the sync library's guard exception: a guarded section could not be entered. */
public class aux_2 extends RuntimeException {

    public aux_2(String message, Throwable cause) {
        super(message, cause);
    }
}
