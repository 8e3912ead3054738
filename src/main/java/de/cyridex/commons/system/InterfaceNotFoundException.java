/*
 * Signals that a named network interface does not exist; as a subclass of
 * InvalidEthernetInterfaceException, callers catching that type also catch this one.
 */
package de.cyridex.commons.system;

public class InterfaceNotFoundException
    extends InvalidEthernetInterfaceException {

  private static final long serialVersionUID = -8577686904864324426L;

  public InterfaceNotFoundException() {
  }

  public InterfaceNotFoundException(String message, Throwable cause) {
    super(message, cause);
  }

  public InterfaceNotFoundException(String message) {
    super(message);
  }

  public InterfaceNotFoundException(Throwable cause) {
    super(cause);
  }

}
