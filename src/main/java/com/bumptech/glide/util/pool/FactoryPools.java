package com.bumptech.glide.util.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds pools that fall back to a factory when empty and run a resetter on every object handed
 * back.
 */
public final class FactoryPools {
  private static final String TAG = "FactoryPools";

  /**
   * Capacity used by the no-argument listPool.
   */
  private static final int POOL_SIZE = 20;

  /**
   * One instance is shared by every element type; the unchecked cast in noOpResetter holds because
   * reset never touches its argument.
   */
  private static final Resetter<Object> NO_OP_RESETTER =
      new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
          // Do nothing.
        }
      };

  private FactoryPools() {
    // Utility class.
  }

  /**
   * Returns a new pool that will create new objects as necessary up to the given maxPoolSize
   * parameter.
   *
   * <p>If more than maxPoolSize objects are returned to the pool, discards any additional objects.
   */
  @NonNull
  public static <T extends Poolable> Pools.Pool<T> simplePool(
      int maxPoolSize, @NonNull Factory<T> factory) {
    // SimplePool is not synchronized, so acquire and release on this pool must stay on one thread.
    return wrapPool(new Pools.SimplePool<T>(maxPoolSize), factory);
  }

  /**
   * Returns a new pool that will create new objects as necessary up to the given maxPoolSize
   * parameter.
   *
   * <p>If more than maxPoolSize objects are returned to the pool, discards any additional objects.
   *
   * <p>This method has the same properties as {@link #simplePool(int, Factory)} with the
   * addition that it <em>may be</em> acceptably performant to return multiple objects to the pool
   * concurrently.
   */
  @NonNull
  public static <T extends Poolable> Pools.Pool<T> synchronizedPool(
      int maxPoolSize, @NonNull Factory<T> factory) {
    return wrapPool(new Pools.SynchronizedPool<T>(maxPoolSize), factory);
  }

  /**
   * Returns a new pool that creates new {@link java.util.List}s as necessary, and clears lists
   * before they are returned to the pool.
   *
   * @param maxPoolSize The maximum number of lists to store in the pool.
   * @param <T> The type of object that the list will contain.
   */
  @NonNull
  public static <T> Pools.Pool<List<T>> listPool(int maxPoolSize) {
    // Lists are cleared on release, so a pooled list never keeps references to its former
    // elements.
    return wrapPool(
        new Pools.SynchronizedPool<List<T>>(maxPoolSize),
        new Factory<List<T>>() {
          @NonNull
          @Override
          public List<T> create() {
            return new ArrayList<>();
          }
        },
        new Resetter<List<T>>() {
          @Override
          public void reset(@NonNull List<T> object) {
            object.clear();
          }
        });
  }

  /**
   * Returns a new pool that creates new {@link java.util.List}s as necessary, and clears lists
   * before they are returned to the pool.
   *
   * @param <T> The type of object that the list will contain.
   */
  @NonNull
  public static <T> Pools.Pool<List<T>> listPool() {
    return listPool(POOL_SIZE);
  }

  @NonNull
  private static <T extends Poolable> Pools.Pool<T> wrapPool(
      @NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory) {
    return wrapPool(pool, factory, FactoryPools.<T>noOpResetter());
  }

  @NonNull
  private static <T> Pools.Pool<T> wrapPool(
      @NonNull Pools.Pool<T> pool,
      @NonNull Factory<T> factory,
      @NonNull Resetter<T> resetter) {
    return new FactoryPool<>(pool, factory, resetter);
  }

  @NonNull
  private static <T> Resetter<T> noOpResetter() {
    return (Resetter<T>) NO_OP_RESETTER;
  }

  /**
   * Implemented by pooled objects that expose a state verifier, which the pool marks as recycled
   * on release and as in use on acquire.
   */
  public interface Poolable {
    @NonNull
    StateVerifier getVerifier();
  }

  /** Resets internal state in a reusable object. */
  public interface Resetter<T> {
    /** Reset any internal state to allow the given object to be reused. */
    void reset(@NonNull T object);
  }

  /**
   * A factory class that the pool uses to make new objects.
   *
   * @param <T> The type of Object the pool will store.
   */
  public interface Factory<T> {
    T create();
  }

  /**
   * acquire never returns null, since an empty backing pool makes the factory create one. release
   * always resets, even when the backing pool is full and drops the instance.
   */
  private static final class FactoryPool<T> implements Pools.Pool<T> {
    private final Factory<T> allocator;
    private final Pools.Pool<T> pool;
    private final Resetter<T> resetter;

    FactoryPool(
        @NonNull Pools.Pool<T> pool,
        @NonNull Factory<T> factory,
        @NonNull Resetter<T> resetter) {
      this.pool = pool;
      this.allocator = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      // The backing pool returns null when it is empty.
      T result = pool.acquire();
      if (result == null) {
        result = allocator.create();
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
          String message = "Created new " + result.getClass();
        }
      }
      // Marked in use on every acquire, whether the object came from the pool or was just created.
      if (result instanceof Poolable) {
        ((Poolable) result).getVerifier().setRecycled(false /*isRecycled*/);
      }
      return result;
    }

    @Override
    public boolean release(@NonNull T instance) {
      // Marked recycled before reset, so use through a stale reference makes throwIfRecycled
      // throw.
      if (instance instanceof Poolable) {
        ((Poolable) instance).getVerifier().setRecycled(true /*isRecycled*/);
      }
      resetter.reset(instance);
      // Returns false when the backing pool is full; the instance is already reset and marked
      // recycled, and is just dropped.
      return pool.release(instance);
    }
  }
}
