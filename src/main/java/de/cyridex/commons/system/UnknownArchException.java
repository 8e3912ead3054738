package de.cyridex.commons.system;

/**
 * Exception which is thrown when the Architecture could not be determined.
 */
public class UnknownArchException extends RuntimeException {
  /**
   * Unchecked, so OSUtility.getArchitecture throws it without a throws clause; there the message
   * is the raw os.arch value that no Architecture matched.
   */
  private static final long serialVersionUID = -5733034186517205127L;

  /**
   * Constructor.
   */
  public UnknownArchException() {
    super();
  }

  /**
   * Constructor.
   *
   * @param message A message to display.
   * @param cause The cause of the exception.
   */
  public UnknownArchException(String message, Throwable cause) {
    super(message, cause);
  }

  /**
   * Constructor.
   *
   * @param message A message to display.
   */
  public UnknownArchException(String message) {
    super(message);
  }

  /**
   * Constructor.
   *
   * @param cause The cause of the exception.
   */
  public UnknownArchException(Throwable cause) {
    super(cause);
  }

}
