package de.cyridex.commons.utils.helper;

import de.cyridex.commons.system.OSUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * NativeHelper kapselt den Zugriff auf in der jeweiligen JAR enthaltene
 * nativen Libraries
 */
public final class NativeHelper {
    private static final Logger
                  log = LoggerFactory.getLogger(NativeHelper.class);
    /**
     * Keyed by the plain library name only, so a later call with the same name returns true
     * without loading again, whatever class loader is passed.
     */
    private static Set<String> loadedLibraries = new HashSet<>();

    /**
     * Utility Klasse - Keine Instanzierung notwendig.
     */
    private NativeHelper() {
    }

    /**
     * Versucht die genannte Library zu laden.
     *
     * @param name
     *            Name der Library (ohne plattformspezifische Anteile)
     * @return true, wenn die Library geladen werden konnte, false andernfalls
     */
    public static final boolean tryLoadLibrary(final String name) {
        return tryLoadLibrary(NativeHelper.class.getClassLoader(), name);
    }

    /**
     * Versucht die genannte Library zu laden.
     *
     * @param cl
     *            Classloader, aus dessen Scope der Zugriff auf die jar
     *            erfolgt
     * @param name
     *            Name der Library (ohne plattformspezifische Anteile)
     * @return true, wenn die Library geladen werden konnte, false andernfalls
     */
    public static final boolean tryLoadLibrary(final ClassLoader cl,
                                               final String name) {
        // set false by default
        boolean wasLoaded = false;

        // if library already loaded, set wasLoaded to true
        if (loadedLibraries.contains(name)) {
            wasLoaded = true;
        } else {
            try {
                final String libName =
                        OSUtility.getOSFamily().resolveLibraryName(name);
                // The resource is looked up as "<os>-<arch>/<platform file name>", both parts
                // coming from OSUtility.
                final String libPath = String.format("%s/%s",
                        getNativeResourcePrefix(), libName);

                log.debug("try to load " + libName + "...");

                final URL u = cl.getResource(libPath);
                if (u == null) {
                    log.warn("could not load library "
                             + name
                             + ": "
                             + libPath
                             + " not found in classpath");
                } else {
                    // System.load needs a file system path and cannot read from inside a jar, so
                    // the resource is first copied to a temp file.
                    final File f =
                            File.createTempFile("tmplib.", "." + libName);

                    try (InputStream in = u.openStream();
                            OutputStream out = new FileOutputStream(f);) {
                        final byte[] buffer = new byte[1024];
                        int size;

                        while ((size = in.read(buffer)) > 0) {
                            out.write(buffer, 0, size);
                        }

                        // Marked before loading so the copy is also removed at exit when
                        // System.load fails.
                        f.deleteOnExit();

                        System.load(f.getAbsolutePath());

                        log.info("loaded library "
                                 + name
                                 + " from "
                                 + u.toString());

                        // Recorded only after System.load returns, so a failed attempt is retried
                        // on the next call.
                        loadedLibraries.add(name);

                        wasLoaded = true;
                    }
                }
            } catch (final Exception e) {
                log.error("could not load library: " + name, e);
            }
        }

        return wasLoaded;
    }

    public static Object getNativeResourcePrefix() {
        return String.format("%s-%s",
                OSUtility.getOSFamily().getResourcePrefix(),
                OSUtility.getArchitecture().getResourcePrefix());
    }
}
