package de.cyridex.commons.reflect;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

import lombok.Data;

/**
 * A {@link Field} together with its annotation of type A.
 */
public @Data class AnnotatedField<A extends Annotation> {
  private final A annotation;
  private final Field field;
}
