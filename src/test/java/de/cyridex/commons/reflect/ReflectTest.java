/*
 * Tests reflection helpers on small nested fixtures: constant-name lookup, collecting annotated
 * and declared members across a class and its superclass, building getter and setter names and
 * invoking methods, and an InterfaceDelegator whose single proxy forwards calls to every added
 * implementation. Base and Child form a two-level hierarchy with both annotated and unannotated
 * fields and methods.
 */
package de.cyridex.commons.reflect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.cyridex.commons.utils.InterfaceDelegator;
import de.cyridex.commons.utils.helper.ObjectHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ReflectTest {
  /**
   * Runtime retention is needed, or reflection could not see the annotation at all.
   */
  @Retention(RetentionPolicy.RUNTIME)
  @interface Mark {
    String value();
  }

  /**
   * The two final constants are expected to be found by value; notConstant is not final, and its
   * value 3 is reported as unknown.
   */
  static class Codes {
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static int notConstant = 3;
  }

  public static class Base {
    @Mark("base")
    private boolean active;

    @Mark("baseMethod")
    void baseMethod() {
    }
  }

  public static class Child extends Base {
    @Mark("child")
    private String name = "tom";
    private int plain;

    @Mark("childMethod")
    public String getName() {
      return name;
    }

    void plainMethod() {
    }
  }

  public interface Listener {
    void on(String s);
  }

  @Test
  void looksUpConstantNames() {
    assertEquals("TWO", ReflectLookup.lookUp(Codes.class, 2));
    // A value with no matching constant gives a marker string holding the value instead of null.
    assertEquals("!UNKNOWN!3!", ReflectLookup.lookUp(Codes.class, 3));
  }

  @Test
  void findsAnnotatedMembersUpTheHierarchy() {
    Map<String, String> methods = new HashMap<>();
    for (AnnotatedMethod<Mark> am : ReflectUtilities.getAnnotatedMethods(Child.class, Mark.class))
      methods.put(am.getMethod().getName(), am.getAnnotation().value());
    // Methods of both Child and Base are found, but only annotated ones, so plainMethod is absent.
    assertEquals(Map.of("getName", "childMethod", "baseMethod", "baseMethod"), methods);

    Map<String, String> fields = new HashMap<>();
    for (AnnotatedField<Mark> af : ReflectUtilities.getAnnotatedFields(Child.class, Mark.class))
      fields.put(af.getField().getName(), af.getAnnotation().value());
    assertEquals(Map.of("name", "child", "active", "base"), fields);

    List<String> declared = new ArrayList<>();
    for (Method m : ReflectUtilities.getHierachyDeclaredMethodsOfClass(Child.class))
      declared.add(m.getName());
    // The class's own members come first, in any order since getDeclaredMethods has no fixed
    // order, followed by the superclass's members.
    assertEquals(Set.of("getName", "plainMethod"), Set.copyOf(declared.subList(0, 2)));
    assertEquals(Arrays.asList("baseMethod"), declared.subList(2, declared.size()));
    List<String> declaredFields = new ArrayList<>();
    for (Field f : ReflectUtilities.getHierachyDeclaredFieldsOfClass(Child.class))
      declaredFields.add(f.getName());
    assertEquals(Set.of("name", "plain"), Set.copyOf(declaredFields.subList(0, 2)));
    assertEquals(Arrays.asList("active"), declaredFields.subList(2, declaredFields.size()));

    // A null class is rejected with IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> ReflectUtilities.getAnnotatedFields(null, Mark.class));
  }

  @Test
  void buildsAndCallsAccessors() {
    // For a boolean field the getter name uses is, for others get; an unknown or empty field name
    // gives null.
    assertEquals("isActive", ObjectHelper.getGetterName(Child.class, "active"));
    assertEquals("setActive", ObjectHelper.getSetterName(Child.class, "active"));
    assertEquals("getName", ObjectHelper.getGetterName(Child.class, "name"));
    assertNull(ObjectHelper.getGetterName(Child.class, "missing"));
    assertNull(ObjectHelper.getGetterName(Child.class, ""));

    Method getter = ObjectHelper.getMethod(Child.class, "getName");
    // invoke calls the method on the given instance, returning the field's initial value tom.
    assertEquals("tom", ObjectHelper.invoke(getter, new Child()));
    // A method name that does not exist gives null rather than an exception.
    assertNull(ObjectHelper.getMethod(Child.class, "missing"));
  }

  @Test
  void delegatesCallsToAddedObjects() {
    List<String> calls = new ArrayList<>();
    // One proxy for the interface forwards each call to every added object, in the order they were
    // added.
    InterfaceDelegator<Listener> delegator = InterfaceDelegator.createForClass(Listener.class);
    Listener first = s -> calls.add("first " + s);
    delegator.add(first);
    delegator.add(s -> calls.add("second " + s));
    delegator.getProxy().on("a");
    // After first is removed only the second listener receives b, so calls holds three entries.
    delegator.remove(first);
    delegator.getProxy().on("b");
    assertEquals(Arrays.asList("first a", "second a", "second b"), calls);
    // The proxy equals itself and can be found in a HashSet, so equals and hashCode must be
    // handled on it.
    assertTrue(delegator.getProxy().equals(delegator.getProxy()));
    assertTrue(new HashSet<>(Arrays.asList(delegator.getProxy())).contains(delegator.getProxy()));
  }

  @Test
  void delegatesInterfacesOfOtherClassLoaders() throws Exception {
    // Loads Listener again through a loader whose parent is the bootstrap loader, giving a
    // distinct Class object; the proxy must implement that foreign interface.
    URL classes = Listener.class.getProtectionDomain().getCodeSource().getLocation();
    Class<?> foreign = new URLClassLoader(new URL[] {classes}, null).loadClass(Listener.class.getName());
    assertTrue(foreign.isInstance(InterfaceDelegator.createForClass(foreign).getProxy()));
  }
}
