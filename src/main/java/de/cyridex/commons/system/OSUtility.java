package de.cyridex.commons.system;

import java.io.File;

/**
 * Static utility class for various System - related tasks.
 */
public final class OSUtility {
  private static final String OS_NAME = "os.name";
  private static final String ARCH_NAME = "os.arch";

  /**
   * Private constructor that ensures, that this class can not be
   * instantiated.
   */
  private OSUtility() {

  }

  /**
   * Get the OS-Family of thelocal OS.
   *
   * @return the OSFamily representing the local OS. If the local OS could
   *         not be determined, the method will throw an
   *         UnknownOSException.
   */
  public static OSFamily getOSFamily() {
    // Read on every call, not cached. An os.name that no family matches ends in an
    // UnknownOSException carrying that name.
    String osName = System.getProperty(OS_NAME);
    for (OSFamily family : OSFamily.values()) {
      if (family.matches(osName))
        return family;
    }
    throw new UnknownOSException(osName);
  }

  /**
   * Get the Architecture of the hardware the system is running on.
   *
   * @return the Architecture of the System. If it can not be determined,
   *         the method wil throw an UnknownArchException.
   */
  public static Architecture getArchitecture() {
    // Same scheme for os.arch, throwing UnknownArchException with the raw value.
    String architecture = System.getProperty(ARCH_NAME);
    for (Architecture arch : Architecture.values()) {
      if (arch.matches(architecture))
        return arch;
    }
    throw new UnknownArchException(architecture);
  }

  /**
   * Get the {@link MacAddressProvider} for the local system.
   *
   * @return An instance of the appropriate {@link
   *         MacAddressProvider} for the
   *         local system. Will not return null.
   */
  public static MacAddressProvider getMacAddressProvider() {
    // Never null, because every OSFamily constant is built with a provider; it still throws
    // UnknownOSException on an unrecognised system.
    return getOSFamily().getMacAddressProvider();
  }
  
  /**
   * Gets the application data folder for the application with the specified
   * name. 
   * If the local os is Windows, the local path is considered the local path
   * under the %APPDATA% Folder. If the local os is a Unix, the local path is considered the
   * application specific path under &lt;HOME&gt;/.config/
   * @param localpath The local path after the application data folder.
   * @return A directory File
   */
  public static File getApplicationDataFolder(String localpath) {
    final String dirName;
    if (getOSFamily() == OSFamily.WINDOWS) {
      dirName = String.format("%s/%s", System.getenv("APPDATA"), localpath);
    }
    else {
      // Every family other than WINDOWS, OSX included, takes this branch: a home of /home/u and
      // "app" give "/home/u/.config/app".
      dirName = String.format("%s/.config/%s", System.getProperty("user.home"), localpath);
    }
    
    File f = new File(dirName);
    // Creates missing parents as well. The result is ignored, so the returned folder may not exist
    // if creation failed.
    f.mkdirs();
    return f;
  }
}
