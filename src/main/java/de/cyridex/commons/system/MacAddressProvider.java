package de.cyridex.commons.system;

import java.util.Map;

/**
 * Interface for providers, that return {@link MacAddress MacAddresses} for
 * Interfaces.
 */
public interface MacAddressProvider {
  /**
   * Gets the {@link MacAddress} for an specified interface.
   *
   * @param iface The interface name for what the {@link MacAddress} should
   *        be looked up.
   * @return The {@link MacAddress} for the Interface with the
   *         specified name.
   * @throws InvalidEthernetInterfaceException When the interface does not
   *         exist or the {@link MacAddress} is not available for some reason.
   */
  MacAddress getMacAddressForInterface(String iface)
      throws InvalidEthernetInterfaceException;

  /**
   * Retrieves a map of all available interfaces and their appropriate
   * {@link MacAddress Mac-Addresses}.
   * 
   * @return A map of string to {@link MacAddress}. The keys in the map
   *         are the names of the interfaces. If no interface for a
   *         {@link MacAddress} ist found, this method should throw an
   *         appropriate {@link Exception}.
   */
  Map<String, MacAddress> getAllAvailableMacAddresses();
}
