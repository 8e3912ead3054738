package de.cyridex.commons.reflect;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import lombok.Data;

/**
 * A {@link Method} together with its annotation of type A.
 */
public @Data class AnnotatedMethod<A extends Annotation> {
  private final A annotation;
  private final Method method;
}
