/*
 * Tracks whether a pooled object has been released, so that code using it can throw if it touches
 * a recycled instance. A pool calls setRecycled(true) on release and false on acquire;
 * throwIfRecycled checks the flag.
 */
package com.bumptech.glide.util.pool;

import androidx.annotation.NonNull;

public abstract class StateVerifier {
  /**
   * Because DEBUG is a false constant, newInstance returns DefaultStateVerifier.
   */
  private static final boolean DEBUG = false;

  @NonNull
  public static StateVerifier newInstance() {
    if (DEBUG) {
      return new DebugStateVerifier();
    } else {
      return new DefaultStateVerifier();
    }
  }

  private StateVerifier() {
  }

  public abstract void throwIfRecycled();

  abstract void setRecycled(boolean isRecycled);

  private static class DebugStateVerifier extends StateVerifier {
    /**
     * When non-null it marks the object as released and holds the stack at release time, which
     * becomes the cause of the thrown exception.
     */
    private volatile RuntimeException stackTrace;

    DebugStateVerifier() {
    }

    @Override
    public void throwIfRecycled() {
      if (stackTrace != null) {
        throw new IllegalStateException("Already released", stackTrace);
      }
    }

    @Override
    void setRecycled(boolean isRecycled) {
      if (isRecycled) {
        // The exception is created here so its stack trace records where the release happened.
        this.stackTrace = new RuntimeException("Released");
      } else {
        this.stackTrace = null;
      }
    }
  }

  private static class DefaultStateVerifier extends StateVerifier {
    /**
     * volatile so a release on one thread is seen by a check on another.
     */
    private volatile boolean recycled;

    DefaultStateVerifier() {
    }

    @Override
    public void throwIfRecycled() {
      if (this.recycled) {
        throw new IllegalStateException("Already released");
      }
    }

    @Override
    public void setRecycled(boolean isRecycled) {
      this.recycled = isRecycled;
    }
  }
}
