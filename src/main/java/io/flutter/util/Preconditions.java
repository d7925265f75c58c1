/*
 * Static guard checks: a null reference raises NullPointerException, and a false condition raises
 * IllegalStateException.
 */
package io.flutter.util;

import androidx.annotation.Nullable;

public final class Preconditions {
  public static <T> T requireNonNull(T reference) {
    if (reference == null) throw new NullPointerException();
    return reference;
  }

  public static void checkState(boolean expression, @Nullable Object errorMessage) {
    // A null message becomes the text "null".
    if (!expression) throw new IllegalStateException(String.valueOf(errorMessage));
  }
}
