/*
 * Tests platform detection, MAC address handling and native library loading. Detection is driven
 * by the os.name, os.arch and user.home system properties, which the tests overwrite; the
 * constructor saves their values and restore puts them back after each test, so later tests see
 * the real platform. Two MAC address providers are checked against each other on the running
 * machine, and a native library copied from the JDK into a temporary folder is loaded through a
 * fresh class loader.
 */
package de.cyridex.commons.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.cyridex.commons.utils.helper.NativeHelper;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SystemTest {
  private static final String[] PROPS = { "os.name", "os.arch", "user.home" };
  private final String[] saved = new String[PROPS.length];

  @TempDir
  Path dir;

  /**
   * JUnit creates a new instance for each test by default, so the values are captured before that
   * test changes them.
   */
  SystemTest() {
    for (int i = 0; i < PROPS.length; i++)
      saved[i] = System.getProperty(PROPS[i]);
  }

  @AfterEach
  void restore() {
    for (int i = 0; i < PROPS.length; i++)
      System.setProperty(PROPS[i], saved[i]);
  }

  @Test
  void detectsPlatform() {
    System.setProperty("os.name", "Windows 10");
    assertEquals(OSFamily.WINDOWS, OSUtility.getOSFamily());
    System.setProperty("os.name", "Linux");
    assertEquals(OSFamily.LINUX, OSUtility.getOSFamily());
    // With os.name Linux, the chosen provider is SysFSMacAddressProvider.
    assertTrue(OSUtility.getMacAddressProvider() instanceof SysFSMacAddressProvider);
    System.setProperty("os.arch", "amd64");
    // amd64 maps to X86_64.
    assertEquals(Architecture.X86_64, OSUtility.getArchitecture());

    System.setProperty("user.home", dir.toString());
    File data = OSUtility.getApplicationDataFolder("app");
    // On Linux the data folder is user.home/.config/app, and it is created if it does not exist.
    assertEquals(dir.resolve(".config/app").toFile(), data);
    assertTrue(data.isDirectory());

    System.setProperty("os.name", "Plan 9");
    // An unrecognised os.name throws UnknownOSException, whose message is the name itself.
    assertEquals("Plan 9", assertThrows(UnknownOSException.class, OSUtility::getOSFamily).getMessage());
    System.setProperty("os.arch", "sparc");
    assertThrows(UnknownArchException.class, OSUtility::getArchitecture);
  }

  @Test
  void providersAgreeOnMacAddresses() {
    MacAddressProvider sysfs = new SysFSMacAddressProvider();
    MacAddressProvider generic = new GenericMacAddressProvider();
    // Both providers read the host's real interfaces, so this test depends on the machine; at
    // least one interface must be seen by both.
    Map<String, MacAddress> fromSysfs = sysfs.getAllAvailableMacAddresses();
    Map<String, MacAddress> fromGeneric = generic.getAllAvailableMacAddresses();
    Set<String> both = new HashSet<>(fromSysfs.keySet());
    both.retainAll(fromGeneric.keySet());
    assertFalse(both.isEmpty());
    for (String iface : both) {
      // For each shared interface the two maps agree, and each provider's single lookup matches
      // its own map.
      assertEquals(fromGeneric.get(iface), fromSysfs.get(iface));
      assertEquals(fromSysfs.get(iface), sysfs.getMacAddressForInterface(iface));
      assertEquals(fromGeneric.get(iface), generic.getMacAddressForInterface(iface));
    }
    // An unknown interface name throws instead of returning null.
    assertThrows(InterfaceNotFoundException.class, () -> sysfs.getMacAddressForInterface("nosuch0"));
    assertThrows(InterfaceNotFoundException.class, () -> generic.getMacAddressForInterface("nosuch0"));
  }

  @Test
  void parsesAndPrintsMacAddress() throws Exception {
    MacAddress mac = MacAddress.parseString("0a:1b:2c:3d:4e:f5");
    // Output is upper-case and colon-separated; the argument 2 drops the first two octets, leaving
    // the last four.
    assertEquals("0A:1B:2C:3D:4E:F5", mac.toHexNotation());
    assertEquals("2C:3D:4E:F5", mac.toHexNotation(2));
    // Parsing ignores case, so both spellings give equal objects.
    assertEquals(MacAddress.parseString("0A:1B:2C:3D:4E:F5"), mac);
    // Jackson can build a MacAddress from a JSON string.
    assertEquals(mac, new ObjectMapper().readValue("\"0a:1b:2c:3d:4e:f5\"", MacAddress.class));

    // A non-hex octet or fewer than six octets is rejected with IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> MacAddress.parseString("0a:1b:zz:3d:4e:f5"));
    assertThrows(IllegalArgumentException.class, () -> MacAddress.parseString("0a:1b:2c:3d:4e"));
  }

  @Test
  void loadsNativeLibraryFromClasspath() throws Exception {
    // The resource path depends on the architecture, so an os.arch the code does not know is
    // replaced by x86_64 to make a prefix buildable.
    try {
      OSUtility.getArchitecture();
    } catch (UnknownArchException e) {
      System.setProperty("os.arch", "x86_64");
    }
    Path lib = dir.resolve(NativeHelper.getNativeResourcePrefix() + "/"
        + OSUtility.getOSFamily().resolveLibraryName("cyridextest"));
    Files.createDirectories(lib.getParent());
    // Places a real shared library from the JDK under the computed resource name; this needs a JDK
    // that has lib/libsyslookup.so.
    Files.copy(Paths.get(System.getProperty("java.home"), "lib", "libsyslookup.so"), lib);

    // The loader's parent is null, so apart from bootstrap classes it sees only the temporary
    // folder.
    try (URLClassLoader cl = new URLClassLoader(new URL[] { dir.toUri().toURL() }, null)) {
      assertTrue(NativeHelper.tryLoadLibrary(cl, "cyridextest"));
      // Loading the same library a second time still reports success; a name with no resource
      // gives false.
      assertTrue(NativeHelper.tryLoadLibrary(cl, "cyridextest"));
      assertFalse(NativeHelper.tryLoadLibrary(cl, "cyridexmissing"));
    }
  }
}
