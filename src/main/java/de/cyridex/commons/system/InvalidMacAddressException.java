package de.cyridex.commons.system;

import java.util.Arrays;

public class InvalidMacAddressException
    extends InvalidEthernetInterfaceException {
  private static final long serialVersionUID = 1509371341142111166L;

  public InvalidMacAddressException() {

  }

  public InvalidMacAddressException(String message, Throwable cause) {
    super(message, cause);
  }

  public InvalidMacAddressException(String message) {
    super(message);
  }

  /**
   * @param iface the name of the interface with invalid mac-address.
   * @param mac the invalid mac-address bytes.
   */
  public InvalidMacAddressException(String iface, byte[] mac) {
    // Bytes print as signed decimals and a null array as "null", for example
    // "InvalidMacAddressException: eth0 - mac: [0, 17, -1]".
    super("InvalidMacAddressException: " + iface + " - mac: "
        + Arrays.toString(mac));
  }

  public InvalidMacAddressException(Throwable cause) {
    super(cause);
  }

}
