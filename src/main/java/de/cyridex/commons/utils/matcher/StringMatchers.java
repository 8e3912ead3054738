package de.cyridex.commons.utils.matcher;

/**
 * String specific matchers.
 * 
 *
 */
public final class StringMatchers {

    private StringMatchers() {

    }

    /**
     * Creates a matcher which checks whether the string to check equals one of the expected strings.
     * @param strings the expected strings
     */
    public static Matcher<String> equalsOneOf(final String... strings) {
        // The array is not copied, so later writes to the caller's array change what matches.
        return new Matcher<String>() {
            @Override
            public boolean matches(String t) {
                for (String s : strings) {
                    // A null t throws; null entries simply never match.
                    if (t.equals(s)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    /**
     * Creates a matcher which checks whether the string to check starts with the expected string.
     * @param s the expected start string
     */
    public static Matcher<String> startsWith(final String s) {
        return new Matcher<String>() {
            @Override
            public boolean matches(String t) {
                // An empty s matches every non-null string.
                return t.startsWith(s);
            }
        };
    }
}
