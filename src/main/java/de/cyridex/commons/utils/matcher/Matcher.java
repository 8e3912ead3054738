package de.cyridex.commons.utils.matcher;

/**
 * Generalized matcher.
 * 
 *
 * @param <T> the matching type
 */
public interface Matcher<T> {
    /**
     * Matches the given object.
     * @param t to match
     * @return {@code true} if matches, {@code false} if not
     */
    boolean matches(T t);
}
