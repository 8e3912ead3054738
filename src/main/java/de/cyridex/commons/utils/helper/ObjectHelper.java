/*
 * Derives JavaBean accessor names for a field, and looks up and calls public no-argument methods
 * through reflection. getGetterName and getSetterName go through buildMethod, which checks its
 * inputs and calls buildMethodName. buildMethodName needs the field to be declared on exactly that
 * class. On NoSuchFieldException, buildMethod retries on the superclass until the chain ends, so
 * inherited fields are found. Every method here logs its failures and returns null instead of
 * throwing checked reflection exceptions.
 */
package de.cyridex.commons.utils.helper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hilfsklasse mit häufig benötigten Methoden für das arbeiten mit beliebigen
 * Objekten.
 * <p>
 * Die getGetter und getSetter Methode prüfen im gegebenen Objekt, ob ein
 * entsprechendes Feld mit dem gegebenen Namen existiert. Falls ja wird der
 * Name entsprechend wie: set, get oder is'FELDNAME' gebildet.
 * Falls das Feld nicht vorhanden sein sollte, wird diese Anfrage an die
 * Superklasse weitergegeben bis kein Superobjekt vorhanden ist.
 * </p>
 *
 */
public class ObjectHelper {
    private static final Logger
                  log = LoggerFactory.getLogger(ObjectHelper.class);

    /**
     * Example: a primitive boolean field "active" gives "is" + firstToUpperCase("active"); a
     * Boolean or int field gets the "get" prefix instead.
     */
    public static String getGetterName(final Class<?> clazz,
            final String fieldName) {
        return buildMethod(clazz, fieldName, MethodType.GETTER);
    }

    /**
     * The setter name ignores the field type, but the field must still exist somewhere in the
     * class chain, or null is returned.
     */
    public static String getSetterName(final Class<?> clazz,
            final String fieldName) {
        return buildMethod(clazz, fieldName, MethodType.SETTER);
    }

    private static String buildMethod(final Class<?> clazz,
            final String fieldName,
            final MethodType methodType) {
        // Recursion passes only non-null superclasses, so null here comes only from the caller.
        if (clazz == null) {
            return null;
        }

        if (StringHelper.isEmpty(fieldName)) {
            return null;
        }

        try {
            switch (methodType) {
                case GETTER:
                    return buildMethodName(clazz, fieldName, MethodType.GETTER);
                case SETTER:
                    return buildMethodName(clazz, fieldName, MethodType.SETTER);
                default:
                    return null;
            }
        } catch (final NoSuchFieldException ex) {
            // Example: for a field declared in Base and looked up on Sub extends Base, the lookup
            // fails on Sub and succeeds on Base. When getSuperclass returns null, the chain is
            // exhausted and the search stops with a logged error.
            if (clazz.getSuperclass() != null) {
                return buildMethod(clazz.getSuperclass(), fieldName, methodType);
            } else {
                final String className = clazz.getSimpleName();
                final String msg =
                        "Das Objekt: %s hat kein Feld mit dem Namen: %s";
                log.error(String.format(msg, className, fieldName));
            }
        } catch (final SecurityException ex) {
            // A SecurityException ends the search at once; superclasses are not tried.
            log.error(ex.getLocalizedMessage(), ex);
        }

        return null;
    }

    private static String buildMethodName(final Class<?> clazz,
            final String fieldName,
            final MethodType methodType) throws NoSuchFieldException,
            SecurityException {
        final String firstUpper = StringHelper.firstToUpperCase(fieldName);
        // getDeclaredField sees private fields but only those of this exact class, which is why
        // buildMethod walks the superclasses.
        final Field f = clazz.getDeclaredField(fieldName); // Kann bei nicht
                                                           // vorhandenem Feld
                                                           // eine Exception
                                                           // werfen
        final Class<?> fieldType = f.getType();
        if (MethodType.SETTER.equals(methodType)) {
            return "set" + firstUpper;
        } else if (fieldType == boolean.class) {
            return "is" + firstUpper;
        }
        return "get" + firstUpper;
    }

    private enum MethodType {
        GETTER, SETTER
    }

    public static Method getMethod(final Class<?> clazz,
            final String methodName) {
        try {
            // No parameter types are passed, so only a public method taking no arguments matches;
            // overloads with parameters are not found.
            return clazz.getMethod(methodName);
        } catch (final NoSuchMethodException ex) {
            if (clazz.getSuperclass() != null) {
                return getMethod(clazz.getSuperclass(), methodName);
            } else {
                final String className = clazz.getSimpleName();
                final String msg =
                        "Das Objekt: %s hat keine Methode mit dem Namen: %s";
                log.error(String.format(msg, className, methodName));
            }
        } catch (final SecurityException ex) {
            log.error(ex.getLocalizedMessage(), ex);
        }
        return null;
    }

    /**
     * obj may be null for a static method. A checked exception thrown by the called method arrives
     * wrapped in InvocationTargetException. The null return after logging cannot be told apart
     * from a method that returns null or is void.
     */
    public static Object invoke(final Method method, final Object obj,
            final Object... args) {
        try {
            return method.invoke(obj, args);
        } catch (final IllegalAccessException ex) {
            log.error(ex.getLocalizedMessage(), ex);
        } catch (final IllegalArgumentException ex) {
            log.error(ex.getLocalizedMessage(), ex);
        } catch (final InvocationTargetException ex) {
            log.error(ex.getLocalizedMessage(), ex);
        }
        return null;
    }
}
