/*
 * Reads MAC addresses through java.net.NetworkInterface, either for one named interface or for
 * every interface the JVM reports, accepting only hardware addresses of exactly MAC_ADDRESS_LENGTH
 * bytes.
 */
package de.cyridex.commons.system;

import de.cyridex.commons.utils.EnumIterator;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;

/**
 * A generic implementation for {@link MacAddressProvider MacAddressProviders}
 * that can get Mac-Addresses using the underlying Java-Implementation.
 */
public class GenericMacAddressProvider implements MacAddressProvider {

  @Override
  public MacAddress getMacAddressForInterface(String iface)
      throws InvalidEthernetInterfaceException {
    try {
      NetworkInterface niface = NetworkInterface.getByName(iface);
      // getByName yields null for an unknown name, which becomes InterfaceNotFoundException rather
      // than a null result.
      if (niface == null)
        throw new InterfaceNotFoundException(iface);
      byte[] hwAddr = niface.getHardwareAddress();
      // A null or wrong-length address is rejected here, so the MacAddress constructor never sees
      // it.
      if (hwAddr == null || hwAddr.length != MacAddress.MAC_ADDRESS_LENGTH)
        throw new InvalidMacAddressException(iface, hwAddr);
      return new MacAddress(hwAddr);
    } catch (SocketException e) {
      throw new InvalidEthernetInterfaceException(e);
    }
  }

  @Override
  public Map<String, MacAddress> getAllAvailableMacAddresses() {
    Map<String, MacAddress> returnMap = new HashMap<>();
    try {
      EnumIterator<NetworkInterface> ifaces = EnumIterator.wrap(
          NetworkInterface.getNetworkInterfaces());
      for (NetworkInterface iface : ifaces) {
        String name = iface.getName();
        byte[] hwAddr = iface.getHardwareAddress();
        // Unlike the single lookup, interfaces without a usable address are skipped silently
        // instead of throwing.
        if (hwAddr != null && hwAddr.length == MacAddress.MAC_ADDRESS_LENGTH) {
          returnMap.put(name, new MacAddress(hwAddr));
        }
      }
      return returnMap;
    } catch (SocketException se) {
      // Enumeration failures surface as unchecked UnsupportedOperationException, not
      // InvalidEthernetInterfaceException.
      throw new UnsupportedOperationException(se);
    }
  }

}
