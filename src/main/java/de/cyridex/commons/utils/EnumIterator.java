/*
 * Adapts an Enumeration to both Iterator and Iterable so it can drive a for-each loop. iterator()
 * returns this same object, so the Enumeration is walked only once and a second loop sees no
 * elements.
 */
package de.cyridex.commons.utils;

import java.util.Enumeration;
import java.util.Iterator;

public final class EnumIterator<T> implements Iterable<T>, Iterator<T> {
  static public <T> EnumIterator<T> wrap(final Enumeration<T> e) {
    return new EnumIterator<T>(e);
  }

  public boolean hasNext() {
    return e.hasMoreElements();
  }

  public T next() {
    return e.nextElement();
  }

  public void remove() {
    throw new UnsupportedOperationException("EnumIterator cannot remove elements");
  }

  private Enumeration<T> e;

  private EnumIterator(final Enumeration<T> e) {
    this.e = e;
  }

  @Override
  public Iterator<T> iterator() {
    return this;
  }
}
