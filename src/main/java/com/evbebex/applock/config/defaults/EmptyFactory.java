/*
 * Creates IntruderRepository objects through its no-argument constructor and needs no providers.
 */
package com.evbebex.applock.config.defaults;

import dagger.internal.Factory;

public final class EmptyFactory implements Factory<IntruderRepository> {
  private static final EmptyFactory INSTANCE = new EmptyFactory();

  @Override
  public IntruderRepository get() {
    return new IntruderRepository();
  }

  /**
   * Returns one shared factory, but get still builds a new repository on each call.
   */
  public static EmptyFactory create() {
    return INSTANCE;
  }

  public static IntruderRepository proxyProvideEmpty() {
    return new IntruderRepository(
    );
  }
}
