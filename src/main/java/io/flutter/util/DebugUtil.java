package io.flutter.util;

import androidx.annotation.NonNull;

public abstract class DebugUtil {
  @NonNull
  public static String getSimpleClassName(@NonNull Object object) {
    return object.getClass().getSimpleName();
  }

  /**
   * Call this directly from the method whose name is wanted; any wrapper shifts the frame.
   */
  @NonNull
  public static String getCurrentMethodName() {
    // Skips the frames of the stack-trace call and of this method.
    return Thread.currentThread().getStackTrace()[3].getMethodName();
  }
}
