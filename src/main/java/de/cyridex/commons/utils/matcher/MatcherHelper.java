package de.cyridex.commons.utils.matcher;

/**
 * Helper for matchers.
 * 
 *
 */
public final class MatcherHelper {

    private MatcherHelper() {

    }

    /**
     * Creates a matcher which checks whether one or more of the given matchers matches the object.
     */
    @SafeVarargs
    public static <T> Matcher<T> or(final Matcher<T>... matchers) {
        // Copies the array so later writes to the caller's array do not change this matcher.
        final Matcher<T>[] useMatchers = matchers.clone();
        return new Matcher<T>() {
            @Override
            public boolean matches(T t) {
                // Stops at the first match; with no matchers the result is false.
                for (Matcher<T> m : useMatchers) {
                    if (m.matches(t)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    /**
     * Creates a matcher which checks whether all of the given matchers matches the object.
     */
    @SafeVarargs
    public static <T> Matcher<T> and(final Matcher<T>... matchers) {
        final Matcher<T>[] useMatchers = matchers.clone();
        return new Matcher<T>() {
            @Override
            public boolean matches(T t) {
                // Stops at the first failure; with no matchers the result is true.
                for (Matcher<T> m : useMatchers) {
                    if (!m.matches(t)) {
                        return false;
                    }
                }
                return true;
            }
        };
    }
}
