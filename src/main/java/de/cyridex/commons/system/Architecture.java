/*
 * Lists the hardware architectures the library recognises, each pairing a matcher for architecture
 * names with the resource prefix it reports.
 */
package de.cyridex.commons.system;

import de.cyridex.commons.utils.matcher.Matcher;
import de.cyridex.commons.utils.matcher.StringMatchers;

/**
 * Enumeration for the different Hardware-Architectures.
 */
public enum Architecture {
  X86(StringMatchers.equalsOneOf("x86", "i386"), "x86"),
  X86_64(StringMatchers.equalsOneOf("x86_64", "amd64"), "x86_64");

  private final Matcher<String> matcher;
  private final String resourcePath;

  Architecture(Matcher<String> matcher, String resPath) {
    this.matcher = matcher;
    this.resourcePath = resPath;
  }

  public String getResourcePrefix() {
    return resourcePath;
  }

  /**
   * Delegates to the constant's matcher; OSUtility tries each constant in declaration order and
   * throws when none matches.
   */
  protected boolean matches(String archName) {
    return matcher.matches(archName);
  }
}
