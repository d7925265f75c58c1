/*
 * Single-method test deciding whether an input of type T matches.
 */
package io.flutter.util;

public interface Predicate<T> {
  boolean test(T input);
}
