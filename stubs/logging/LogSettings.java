package logging;

/**
 * Stand-in for the tunnel engine's log settings: the handler its log lines go to unless a stored
 * setting names another.
 */
public class LogSettings {
    public final String handler;

    public LogSettings(String handler) {
        this.handler = handler;
    }
}
