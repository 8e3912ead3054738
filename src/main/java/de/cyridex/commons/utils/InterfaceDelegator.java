/*
 * Creates a dynamic proxy for one interface that forwards each call to all registered delegates in
 * the order they were added. createForClass builds the handler and proxy together and stores the
 * proxy in the handler. add and remove change the delegate list, which later proxy calls walk
 * directly. Delegate return values are dropped.
 */
package de.cyridex.commons.utils;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Dynamic interface delegator
 * 
 * Implements Interface methods on multiple objects
 */
public final class InterfaceDelegator<T> implements InvocationHandler, Iterable<T> {
    private List<T> interfaces = new ArrayList<>();
    private T proxy;

    private InterfaceDelegator() {
    }

    public void add(T t) {
        interfaces.add(t);
    }

    public void remove(T t) {
        interfaces.remove(t);
    }

    public int size() {
        return interfaces.size();
    }

    public T getProxy() {
        return proxy;
    }

    @SuppressWarnings("unchecked")
    public static <T> InterfaceDelegator<T> createForClass(Class<T> clazz) {
        InterfaceDelegator<T> delegator = new InterfaceDelegator<>();
        T proxy = (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[] { clazz }, delegator);
        delegator.proxy = proxy;
        return delegator;
    }

    @Override
    public Object invoke(Object object, Method method, Object[] args) throws IllegalArgumentException,
            IllegalAccessException, InvocationTargetException {
        if (isEqualsMethod(method)) {
            // The proxy answers equals itself by identity and asks no delegate, so it equals only
            // itself.
            return (args[0] == object);
        }

        for (T t : interfaces) {
            // If a delegate throws, the InvocationTargetException propagates out and the delegates
            // after it are not called.
            method.invoke(t, args);
        }
        // Delegate results are discarded; only toString gets a value, a primitive return type gets
        // its zero or false, and every other call returns null.
        if (method.getName().equals("toString")) {
            return "InterfaceDelegator";
        }
        if (method.getReturnType().isPrimitive() && method.getReturnType() != void.class) {
            // A one element array of the primitive type holds that type's default, so this yields,
            // for example, 0 for int and false for boolean.
            return Array.get(Array.newInstance(method.getReturnType(), 1), 0);
        }
        return null;
    }

    private static boolean isEqualsMethod(Method method) {
        if (!method.getName().equals("equals")) {
            return false;
        }
        Class<?>[] paramtypes = method.getParameterTypes();
        return paramtypes.length == 1 && paramtypes[0] == Object.class;
    }

    @Override
    public Iterator<T> iterator() {
        return interfaces.iterator();
    }
}
