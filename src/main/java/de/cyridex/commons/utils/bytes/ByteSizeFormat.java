/*
 * Turns a byte count into text with a unit, choosing the divisor (1000 or 1024) and the unit
 * labels independently. The formatSize overloads only pick the factor and the label table. They
 * pass both to internalFormat, which does the scaling.
 */
package de.cyridex.commons.utils.bytes;

/**
 * Divides a number of bytes into a human readable string
 * <ul>
 * <li>"fixed" size units where each unit is a multiple of 1024
 * <li>optional "powers" size units where each unit is a multiple of 1000
 * </ul>
 */
public final class ByteSizeFormat {

    private static final String[] SI_UNITS = { "B", "kB", "MB", "GB", "TB", "PB", "EB", "ZB", "YB" };

    private static final String[] BINARY_UNITS = { "B", "kiB", "MiB", "GiB", "TiB", "PiB", "EiB", "ZiB", "YiB" };

    public static final int SI_FACTOR = 1_000;

    public static final int BINARY_FACTOR = 1_024;

    private ByteSizeFormat() {
    }

    public static String formatSize(long value) {
        return formatSize(value, false);
    }

    public static String formatSize(long value, boolean si) {
        return formatSize(value, si, si);
    }

    public static String formatSize(long value, boolean siFactor, boolean siPrefix) {
        final int factor;
        if (siFactor) {
            factor = SI_FACTOR;
        } else {
            factor = BINARY_FACTOR;
        }
        final String[] units;
        if (siPrefix) {
            units = SI_UNITS;
        } else {
            units = BINARY_UNITS;
        }
        return internalFormat(value, factor, units);
    }

    public static String internalFormat(long value, int factor, final String... units) {
        return internalFormat("%.2f %s", value, factor, units);
    }

    public static String internalFormat(String format, long value, int factor, final String... units) {
        int sufIdx = 0;
        double dval = value;
        // Scaling works on the magnitude, so a negative count gets the same unit as its positive
        // counterpart.
        final boolean flip = (dval < 0);
        if (flip) {
            dval = -dval;
        }
        // Divides by factor while the magnitude is at or above it and a larger unit exists. For
        // example, 1536 with 1024 takes one step to 1.5 and prints "1.50 kiB". Reaching the last
        // unit stops the loop even for larger values.
        while (dval >= factor && sufIdx < units.length - 1) {
            sufIdx++;
            dval /= factor;
        }
        if (flip) {
            dval = -dval;
        }
        // Below one factor, the original long is printed whole, such as "999 B", without decimals.
        if (sufIdx == 0) {
            return String.format("%d %s", value, units[sufIdx]);
        } else {
            return String.format(format, dval, units[sufIdx]);
        }
    }
}
