package com.bumptech.glide.util.pool;

import androidx.annotation.NonNull;

/**
 * A utility class that throws an exception if accessed from an invalid state.
 *
 * <p> For example, if an object requires some internal configuration with calls to its public API
 * before it can be used, but is pooled to avoid object churn, StateVerifier can be used to ensure
 * that the object is not used before it has been properly configured.
 */
public abstract class StateVerifier {

  @NonNull
  public static StateVerifier newInstance() {
    return new DefaultStateVerifier();
  }

  /**
   * The private constructor leaves the nested class as the only subclass, so newInstance() is the
   * only way to get one.
   */
  private StateVerifier() { }

  /** Call at the beginning of each public API method to ensure the object is still valid. */
  public abstract void throwIfRecycled();

  /**
   * Call just before recycling and just after un-recycling to mark the allowed state of various
   * method calls.
   */
  abstract void setRecycled(boolean isRecycled);

  private static class DefaultStateVerifier extends StateVerifier {
    /**
     * Volatile, so a release on one thread is seen by throwIfRecycled() on another.
     */
    private volatile boolean isReleased;

    DefaultStateVerifier() {
    }

    @Override
    public void throwIfRecycled() {
      if (isReleased) {
        throw new IllegalStateException("Already released");
      }
    }

    @Override
    public void setRecycled(boolean isRecycled) {
      isReleased = isRecycled;
    }
  }

}
