package com.bumptech.glide.util.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.List;

/** Provides factory methods to allow simultaneous creation and initialization of objects. */
public final class FactoryPools {

  private static final String TAG = "FactoryPools";

  /**
   * Provides a new instance of the given type.
   *
   * @param <T> The type of object that will be created.
   */
  public interface Factory<T> {
    T create();
  }

  /**
   * Resets an object before it is returned to the pool.
   *
   * @param <T> The type of the object that will be reset.
   */
  public interface Resetter<T> {
    void reset(@NonNull T object);
  }

  /**
   * Implement to enable State verification in a factory produced object.
   *
   * @see StateVerifier
   */
  public interface Poolable {
    @NonNull
    StateVerifier getStateVerifier();
  }

  private static final Resetter<Object> NO_OP_RESETTER = new NoOpResetter();

  /** Returns a thread safe pool with a bounded size. */
  @NonNull
  public static <T extends Poolable> Pools.Pool<T> threadSafe(int size, @NonNull Factory<T> factory) {
    return build(new Pools.SynchronizedPool<T>(size), factory);
  }

  /** Returns a thread safe pool of lists with a default bounded size. */
  @NonNull
  public static <T> Pools.Pool<List<T>> threadSafeList() {
    // Keeps at most 20 released lists; lists released beyond that are not kept.
    return threadSafeList(20);
  }

  /** Returns a thread safe pool of lists with the given bounded size; released lists are cleared. */
  @NonNull
  public static <T> Pools.Pool<List<T>> threadSafeList(int size) {
    return build(new Pools.SynchronizedPool<List<T>>(size), new ListFactory<T>(), new ListResetter<T>());
  }

  /** Returns a pool that marks the state of pooled items on acquire and release. */
  @NonNull
  private static <T extends Poolable> Pools.Pool<T> build(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory) {
    // Poolable objects get no reset here; releasing them only marks their StateVerifier as
    // recycled.
    return build(pool, factory, FactoryPools.<T>noopResetter());
  }

  @NonNull
  private static <T> Pools.Pool<T> build(
      @NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
    return new FactoryPool<>(pool, factory, resetter);
  }

  @NonNull
  private static <T> Resetter<T> noopResetter() {
    return (Resetter<T>) NO_OP_RESETTER;
  }

  /**
   * Wraps a bounded pool so that a miss creates a new object instead of returning null, and every
   * release is reset first.
   */
  private static final class FactoryPool<T> implements Pools.Pool<T> {

    private final Factory<T> factory;
    private final Resetter<T> resetter;
    private final Pools.Pool<T> delegate;

    FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
      this.delegate = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      T result = delegate.acquire();
      // An empty delegate returns null, which is when the factory is called.
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
          Log.v(TAG, "Created new " + result.getClass());
        }
      }
      // Clears the recycled flag on every acquire, fresh or reused, so throwIfRecycled() passes
      // for the new holder.
      if (result instanceof Poolable) {
        ((Poolable) result).getStateVerifier().setRecycled(false /*isRecycled*/);
      }
      return result;
    }

    @Override
    public boolean release(@NonNull T instance) {
      // Marked recycled before the reset and before it goes back to the delegate. If the delegate
      // is full it drops the object, but the object stays marked recycled.
      if (instance instanceof Poolable) {
        ((Poolable) instance).getStateVerifier().setRecycled(true /*isRecycled*/);
      }
      resetter.reset(instance);
      return delegate.release(instance);
    }
  }
}
