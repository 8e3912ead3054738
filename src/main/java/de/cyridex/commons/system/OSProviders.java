/*
 * Declares a single accessor for the MacAddressProvider an OS should use.
 */
package de.cyridex.commons.system;

public interface OSProviders {
  MacAddressProvider getMacAddressProvider();
  
}
