/*
 * Reads a classpath resource line by line, decoding it with the given charset or with UTF-8 by
 * default. The string variants concatenate those lines, and the list variants return them. A
 * missing resource is raised as FileNotFoundException inside the try, so it is handled by the same
 * catch as a read error.
 */
package de.cyridex.commons.utils.helper;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileHelper {
    private static final Logger log = LoggerFactory.getLogger(FileHelper.class);

    public static String readTextFileAsString(final String path) {
        return readTextFileAsString(path, StandardCharsets.UTF_8);
    }

    /**
     * readLine strips line terminators and this loop adds none back, so resource lines "a" and "b"
     * become "ab"; a failed read gives "" or the text read so far.
     */
    public static String readTextFileAsString(final String path,
            Charset charset) {
        final StringBuilder sb = new StringBuilder();
        final List<String> content = readTextFile(path, charset);
        for (final String line : content) {
            sb.append(line);
        }

        return sb.toString();
    }

    public static List<String> readTextFile(final String path) {
        return readTextFile(path, StandardCharsets.UTF_8);
    }

    /**
     * On IOException, or when no resource has the path, the error is logged and the lines read so
     * far are returned, so a failed read is only visible in the log.
     */
    public static List<String> readTextFile(final String path,
            Charset charset) {
        final List<String> lines = new ArrayList<>();
        try {
            // A path without a leading "/" resolves relative to this class's package, so
            // "/data.txt" and "data.txt" name different resources.
            final InputStream in = FileHelper.class.getResourceAsStream(path);
            if (in == null) {
                throw new FileNotFoundException(path);
            }
            // Listing the existing variable "in" as a resource closes the stream even though it
            // was opened before the try; the three resources close in reverse order: br, isr, then
            // in.
            try (in;
                    final InputStreamReader isr = new InputStreamReader(in, charset);
                    final BufferedReader br = new BufferedReader(isr);) {
                String line = null;
                while ((line = br.readLine()) != null) {
                    lines.add(line);
                }
            }
        } catch (final IOException e) {
            log.error("Fehler beim Lesen der Datei: " + path, e);
        }
        return lines;
    }
}
