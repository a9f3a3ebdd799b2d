/*
 * A Logger subclass whose constructor ignores its name argument.
 */
package unnamed;

/**
 * The logger that LoggerHolder starts with; it adds nothing to Logger.
 */
public class NoOpLogger extends Logger {

    public NoOpLogger(String name) {
    }
}
