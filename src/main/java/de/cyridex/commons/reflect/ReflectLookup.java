package de.cyridex.commons.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class allows to lookup the name of a certain constant by its value.
 */
public final class ReflectLookup {
  private static final Logger LOGGER = LoggerFactory
      .getLogger(ReflectLookup.class);
  private static ReflectLookup instance;
  /**
   * Built once per class on its first lookup and never refreshed or evicted, so constants of a
   * class are read only once.
   */
  private Map<Class<?>, Map<Object, String>> cache = new HashMap<>();

  private static ReflectLookup getInstance() {
    if (instance == null)
      instance = new ReflectLookup();
    return instance;
  }

  private ReflectLookup() {

  }

  /**
   * Looks up the name of a constant, by its value.
   *
   * @param c A class to search for the constant in.
   * @param value The value of the constant looked for.
   * @return The name of the constant, specified by that value.
   */
  public static String lookUp(Class<?> c, Object value) {
    return getInstance().internalLookUp(c, value);
  }

  private String internalLookUp(Class<?> c, Object value) {
    Map<Object, String> map = getCacheMap(c);
    // An unmatched value gives a marker such as "!UNKNOWN!42!" instead of an exception. A null
    // value that no constant holds fails in toString with a NullPointerException.
    if (!map.containsKey(value))
      return String.format("!UNKNOWN!%s!", value.toString());

    return map.get(value);
  }

  private Map<Object, String> getCacheMap(Class<?> c) {
    if (!cache.containsKey(c))
      cache.put(c, buildIndexMap(c));

    return cache.get(c);
  }

  static Map<Object, String> buildIndexMap(Class<?> clazz) {
    HashMap<Object, String> ret = new HashMap<>();
    for (Field f : clazz.getDeclaredFields()) {
      int expectedModifiers = Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL;
      int modifiers = f.getModifiers();
      // Exact match: only fields that are public static final and nothing more are indexed, so a
      // volatile or transient flag excludes a field. When two constants share a value, the one
      // read last wins, and getDeclaredFields has no fixed order.
      if (modifiers == expectedModifiers) {
        try {
          // The field is static, so no instance is passed.
          ret.put(f.get(null), f.getName());
        } catch (Exception e) {
          LOGGER.error(e.getLocalizedMessage(), e);
        }
      }
    }
    return ret;
  }
}
