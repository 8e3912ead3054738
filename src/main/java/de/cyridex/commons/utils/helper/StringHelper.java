/*
 * Two string helpers: a null-tolerant emptiness test, and capitalising the first character, which
 * needs a non-empty string.
 */
package de.cyridex.commons.utils.helper;

public class StringHelper {

    public static boolean isEmpty(final String str) {
        return str == null || str.isEmpty();
    }

    public static String firstToUpperCase(final String str) {
        return Character.toUpperCase(str.charAt(0)) + str.substring(1);
    }
}
