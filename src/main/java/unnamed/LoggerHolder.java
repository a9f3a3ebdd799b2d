/*
 * Gives out one shared Logger, which starts as a NoOpLogger built with a null argument.
 */
package unnamed;

public final class LoggerHolder {
  private static final Logger defaultLogger = new NoOpLogger(null);
  private static volatile Logger logger = defaultLogger;

  public static Logger getLogger() {
    return logger;
  }
}
