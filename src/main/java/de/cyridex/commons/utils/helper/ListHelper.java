/*
 * Joins values into one string with a glue string between them, taking either a varargs array or a
 * Collection. A null element becomes an empty string. When ignoreEmptys is true, elements whose
 * string form is empty are dropped, glue included. The overloads without the flag pass false.
 */
package de.cyridex.commons.utils.helper;

import java.util.Collection;
import java.util.Iterator;

public class ListHelper {

    public static String join(final boolean ignoreEmptys, final String glue,
            final Object... objects) {
        final StringBuilder str = new StringBuilder();
        // A null array, as in join(",", (Object[]) null), yields "" instead of failing.
        if (objects != null) {
            boolean first = true;
            for (final Object o : objects) {
                final String part = o != null ? o.toString() : "";
                // Example: join(true, ",", "a", null, "b") gives "a,b", while join(false, ",",
                // "a", null, "b") gives "a,,b".
                if (ignoreEmptys && part.isEmpty()) {
                    continue;
                }

                // Glue goes before every kept part except the first, so join(",", "", "a") yields
                // ",a" as the Collection overload does.
                if (!first) {
                    str.append(glue);
                }

                str.append(part);
                first = false;
            }
        }

        return str.toString();
    }

    public static String join(final String glue, final Object... objects) {
        return join(false, glue, objects);
    }

    public static String join(final boolean ignoreEmptys, final String glue,
            final Collection<?> c) {
        final StringBuilder str = new StringBuilder();
        // A null collection throws NullPointerException here, unlike the array overload, which
        // returns "".
        final Iterator<?> it = c.iterator();
        boolean first = true;
        while (it.hasNext()) {
            final Object next = it.next();
            final String part = next != null ? next.toString() : "";
            // Skipping before the glue step leaves "first" unchanged, so a dropped leading element
            // adds no leading glue.
            if (ignoreEmptys && part.isEmpty()) {
                continue;
            }
            // glue goes before every kept part except the first
            if (!first) {
                str.append(glue);
            }
            str.append(part);
            first = false;
        }

        return str.toString();
    }

    public static String join(final String glue, final Collection<?> c) {
        return join(false, glue, c);
    }

}
