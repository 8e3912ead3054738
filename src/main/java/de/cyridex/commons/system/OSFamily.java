package de.cyridex.commons.system;

import de.cyridex.commons.utils.matcher.Matcher;
import de.cyridex.commons.utils.matcher.StringMatchers;

/**
 * Enumeration for the different Operation-System Families.
 */
public enum OSFamily {
  /**
   * Constants are tried in declaration order and the first one matching os.name wins. Windows
   * matches by prefix because the name carries a version, for example "Windows 10".
   */
  WINDOWS(new GenericMacAddressProvider(), 
      StringMatchers.startsWith("Windows"), "windows", 
      "%s.dll"),
  LINUX(new SysFSMacAddressProvider(), 
      StringMatchers.equalsOneOf("Linux"), "linux",
      "lib%s.so"),
  OSX(new GenericMacAddressProvider(),
      StringMatchers.equalsOneOf("Mac OS X"), "darwin",
      "lib%s.so");

  /**
   * One provider instance per constant, shared by every caller of getMacAddressProvider.
   */
  private final MacAddressProvider macAddressProvider;
  private final Matcher<String> matcher;
  private final String resourcePath;
  private String libPattern;

  OSFamily(MacAddressProvider macAddressProvider, Matcher<String> matcher, 
      String resourcePath, String pattern) {
    this.matcher = matcher;
    this.macAddressProvider = macAddressProvider;
    this.resourcePath = resourcePath;
    this.libPattern = pattern;
  }

  public String getResourcePrefix() {
    return resourcePath;
  }

  protected MacAddressProvider getMacAddressProvider() {
    return macAddressProvider;
  }

  protected boolean matches(String osName) {
    return matcher.matches(osName);
  }
  
  /**
   * Resolves the name of a native library for this operating system from a base-name.
   * 
   * @param name The base name of the library.
   * @return A String that represents the name of the library
   *         file for this operating system. 
   */
  public String resolveLibraryName(String name) {
    // The base name fills the %s slot: "foo" becomes "foo.dll" on WINDOWS and "libfoo.so" on
    // LINUX.
    return String.format(libPattern, name);
  }
}
