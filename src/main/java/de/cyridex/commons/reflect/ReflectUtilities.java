package de.cyridex.commons.reflect;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A class that stores some method used for reflections.
 */
public final class ReflectUtilities {
  /**
   * Private Constructor as this class only provides static functionality.
   */
  private ReflectUtilities() {

  }

  /**
   * Gets all {@link Method Methods} of a specified clazz which are annotated
   * by the specified {@link Annotation Annotation-Type}.
   *
   * @param classToLook The Class to look for Methods.
   * @param annotationToSearch The Annotation-Type that shall be looked up.
   * @return A Set of {@link AnnotatedMethod} for each method which was found.
   */
  public static <A extends Annotation> Set<AnnotatedMethod<A>> getAnnotatedMethods(
      Class<?> classToLook, Class<A> annotationToSearch) {
    Set<AnnotatedMethod<A>> ret = new HashSet<>();
    // Neither argument is checked here; a null class yields an empty set. Overridden and
    // overriding methods both appear, and each is checked only for its own annotation.
    Method[] methods = getHierachyDeclaredMethodsOfClass(classToLook);
    for (Method m : methods) {
      A annotation = m.getAnnotation(annotationToSearch);
      if (annotation != null) {
        AnnotatedMethod<A> am = new AnnotatedMethod<>(annotation, m);
        ret.add(am);
      }
    }
    return ret;
  }

  /**
   * Gets a list of all fields in the hierachy of the specified class that
   * have a specific annotation declared.
   *
   * @param classToLook Class which to check and check all parent classes.
   * @param annotationToSearch Annotation which to search for.
   * @return A collection of fields that have an annotation of the specified
   *         type declared.
   */
  public static <A extends Annotation> Set<AnnotatedField<A>> getAnnotatedFields(
      Class<?> classToLook, Class<A> annotationToSearch) {
    // Unlike getAnnotatedMethods, both arguments are rejected up front when null.
    if (classToLook == null)
      throw new IllegalArgumentException("classToLook cannot be null");
    if (annotationToSearch == null)
      throw new IllegalArgumentException("annotationToSearch cannot be null");

    Set<AnnotatedField<A>> ret = new HashSet<>();
    Field[] fields = getHierachyDeclaredFieldsOfClass(classToLook);
    for (Field f : fields) {
      A annotation = f.getAnnotation(annotationToSearch);
      if (annotation != null) {
        AnnotatedField<A> af = new AnnotatedField<>(annotation, f);
        ret.add(af);
      }
    }
    return ret;
  }

  /**
   * Build up a list containing all methods which are declared in the
   * specified clazz or any of its parent classes.
   *
   * @param c A clazz to search.
   * @return A List of all Methods that are declared by the clazz, excluding
   *         methods declared in {@link java.lang.Object Object}.
   */
  public static Method[] getHierachyDeclaredMethodsOfClass(Class<?> c) {
    List<Method> returnList = new ArrayList<>();
    Class<?> currentClass = c;

    // Walks from the class upwards, stopping before Object. For an interface getSuperclass is
    // null, so only its own methods are collected. Subclass members come first, an overridden
    // method appears once per declaring class, and private, static and synthetic methods are
    // included.
    while (currentClass != null && currentClass != Object.class) {
      returnList.addAll(Arrays.asList(currentClass.getDeclaredMethods()));
      currentClass = currentClass.getSuperclass();
    }

    return returnList.toArray(new Method[0]);
  }

  /**
   * Build up a list containing all fields which are declared in the specified
   * clazz or any of its parent classes.
   *
   * @param c A clazz to search.
   * @return A List of all Fields that are declared by the clazz, excluding
   *         fields declared in {@link java.lang.Object Object}.
   */
  public static Field[] getHierachyDeclaredFieldsOfClass(Class<?> c) {
    List<Field> returnList = new ArrayList<>();
    Class<?> currentClass = c;

    // Same walk as for methods: subclass fields come first, Object is excluded, and a hidden field
    // appears once per declaring class.
    while (currentClass != null && currentClass != Object.class) {
      returnList.addAll(Arrays.asList(currentClass.getDeclaredFields()));
      currentClass = currentClass.getSuperclass();
    }

    return returnList.toArray(new Field[0]);
  }
}
