package de.cyridex.commons.system;

/**
 * Exception which is thrown when the Operating-System could not be determined.
 */
public class UnknownOSException extends RuntimeException {
  /**
   * Unchecked, so OSUtility.getOSFamily throws it without a throws clause; there the message is
   * the raw os.name value that no OSFamily matched.
   */
  private static final long serialVersionUID = -5733034186517205127L;

  /**
   * Constructor.
   */
  public UnknownOSException() {
    super();
  }

  /**
   * Constructor.
   *
   * @param message A message to display.
   * @param cause The cause of the exception.
   */
  public UnknownOSException(String message, Throwable cause) {
    super(message, cause);
  }

  /**
   * Constructor.
   *
   * @param message A message to display.
   */
  public UnknownOSException(String message) {
    super(message);
  }

  /**
   * Constructor.
   *
   * @param cause The cause of the exception.
   */
  public UnknownOSException(Throwable cause) {
    super(cause);
  }

}
