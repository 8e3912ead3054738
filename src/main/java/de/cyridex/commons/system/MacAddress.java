package de.cyridex.commons.system;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;

import lombok.Data;

/**
 * Object that represents a Mac-address.
 */
public @Data class MacAddress {
  public static final int MAC_ADDRESS_LENGTH = 6;
  private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

  private final byte[] address;

  /**
   * Constructor for the class
   *
   * @param address the address bytes, must have MAC_ADDRESS_LENGTH bytes.
   */
  public MacAddress(byte[] address) {
    if (address.length != MAC_ADDRESS_LENGTH)
      throw new IllegalArgumentException("An Mac-Address must "
          + "have a length of 6 bytes");
    // Copied so later changes to the caller's array cannot alter this address. A null array fails
    // on length with a NullPointerException.
    this.address = address.clone();
  }

  /**
   * Get the address that this MacAddress represents.
   * 
   * @return A byte array that icludes the MAC_ADDRESS_LENGTH bytes specifying
   *         this Mac address.
   */
  public byte[] getAddress() {
    // Returns a copy, so callers cannot change the stored bytes.
    return address.clone();
  }

  /**
   * Converts the mac address to hex-Notation.
   *
   * @return The string representation of the mac-address in hex notation.
   *         (xx:xx:xx:xx:xx:xx)
   */
  public String toHexNotation() {
    return toHexNotation(0);
  }

  /**
   * Converts the Mac-Address to ex-notation omitting the specified number
   * of the first bytes of the address.
   *
   * @param stripBytes number of bytes to omit. This migth depend on the
   *        subnet, that this address should be represented for and varies in
   *        the range [0] - [MAC_ADDRESS_LENGTH - 1].
   * @return The string representation.
   */
  public String toHexNotation(int stripBytes) {
    StringBuilder sb = new StringBuilder();
    boolean first = true;
    // With stripBytes 2 only the last four bytes print, for example "CC:DD:EE:FF". A value of 6 or
    // more gives an empty string, and a negative value throws ArrayIndexOutOfBoundsException.
    for (int idx = stripBytes; idx < MAC_ADDRESS_LENGTH; idx++) {
      if (!first)
        sb.append(":");
      first = false;
      // Masking before the shift avoids sign extension of negative bytes: 0xA5 (-91) gives 0xA0 >>
      // 4 = 10 and 5, printed as "A5".
      int c1 = address[idx] & 0xf0;
      c1 = c1 >> 4;
      int c2 = address[idx] & 0xf;
      sb.append(HEX_CHARS[c1]);
      sb.append(HEX_CHARS[c2]);
    }
    return sb.toString();
  }

  @Override
  public String toString() {
    return String.format("MacAddress[%s]", toHexNotation());
  }

  /**
   * Parses a MacAddress from a String. The string shall have the format
   * hh:hh:hh:hh:hh:hh.
   *
   * @param address The string to parse.
   * @return a MacAddress which represents the address that is in the String.
   */
  @JsonCreator
  public static MacAddress parseString(String address) {
    String[] parts = address.split(":");
    byte[] bytes = new byte[parts.length];
    for (int idx = 0; idx < parts.length; idx++) {
      try {
        // The cast truncates values wider than a byte, so "1FF" becomes 0xFF. An empty part, as in
        // "aa::cc", fails to parse, and a part count other than six is rejected by the
        // constructor.
        bytes[idx] = (byte)Integer.parseInt(parts[idx], 16);
      } catch (NumberFormatException nfe) {
        throw new IllegalArgumentException("could not parse part of mac address: "
            + parts[idx], nfe);
      }
    }
    return new MacAddress(bytes);
  }
}
