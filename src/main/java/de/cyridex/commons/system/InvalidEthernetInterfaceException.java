/*
 * Unchecked base exception for network-interface lookup failures; subclasses distinguish missing
 * interfaces and unusable MAC addresses, while SocketException causes are wrapped directly.
 */
package de.cyridex.commons.system;

public class InvalidEthernetInterfaceException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public InvalidEthernetInterfaceException() {
  }

  public InvalidEthernetInterfaceException(String message, Throwable cause) {
    super(message, cause);
  }

  public InvalidEthernetInterfaceException(String message) {
    super(message);
  }

  public InvalidEthernetInterfaceException(Throwable cause) {
    super(cause);
  }


}
