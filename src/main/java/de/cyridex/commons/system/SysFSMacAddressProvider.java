/*
 * Reads MAC addresses from the Linux sysfs tree, one address file per interface directory. The
 * single lookup parses its first line, returning null when it is empty or unparsable; the bulk
 * lookup calls it for each directory and keeps only non-null results.
 */
package de.cyridex.commons.system;

import de.cyridex.commons.filter.ExcludeDotFilenameFilter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An implementation of {@link MacAddressProvider} that reads mac-addresses from the
 * linux sys filesystem (/sys/class/net/'iface'/address).
 */
public class SysFSMacAddressProvider implements MacAddressProvider {
  private final static Logger log = LoggerFactory.getLogger(SysFSMacAddressProvider.class);
  private final static String ADDRESS_FILE = "/sys/class/net/%s/address";
  private final static String IFACES_DIR = "/sys/class/net/";

  @Override
  public MacAddress getMacAddressForInterface(String iface) throws InterfaceNotFoundException {
    final String addressFilename = String.format(ADDRESS_FILE, iface);
    File addressFile = new File(addressFilename);
    // A missing address file is treated as an unknown interface.
    if (!addressFile.exists()) {
      throw new InterfaceNotFoundException(iface);
    }

    // Only the first line is read; closing the managed reader at the end of the block also
    // releases the file behind the BufferedReader.
    try (Reader reader = new FileReader(addressFile);) {
      final BufferedReader br = new BufferedReader(reader);
      String addressLine = br.readLine();

      // no mac address available for this interface
      if (addressLine == null || addressLine.isEmpty()) {
        return null;
      }

      try {
        // A line without exactly six colon-separated parts fails in the MacAddress constructor
        // with IllegalArgumentException, caught below, so a bad line yields null rather than an
        // exception.
        return MacAddress.parseString(addressLine);
      } catch (IllegalArgumentException ex) {
        log.error("could not parse mac address {}: {}", addressLine, ex.getLocalizedMessage());
        return null;
      } catch (Exception ex) {
        log.error("could not parse mac address {}", addressLine, ex);
        return null;
      }
    } catch (IOException ioe) {
      // Read failures after the existence check are also reported as a missing interface.
      throw new InterfaceNotFoundException(ioe);
    }
  }

  @Override
  public Map<String, MacAddress> getAllAvailableMacAddresses() {
    Map<String, MacAddress> retMap = new HashMap<>();
    final File dir = new File(IFACES_DIR);
    for (File ifaceDir : dir.listFiles(new ExcludeDotFilenameFilter())) {
      // Only directory entries are treated as interfaces.
      if (ifaceDir.isDirectory()) {
        final String iface = ifaceDir.getName();
        try {
          final MacAddress macAddress = getMacAddressForInterface(iface);
          if (macAddress == null) {
            log.info("ignoring interface without macaddress: " + iface);
          } else {
            retMap.put(iface, macAddress);
          }
        } catch (InterfaceNotFoundException infe) {
          // A failure on one interface is logged and skipped so the remaining interfaces are still
          // collected.
          log.error("error accessing interface: " + iface, infe);
        }
      }
    }
    return retMap;
  }
}
