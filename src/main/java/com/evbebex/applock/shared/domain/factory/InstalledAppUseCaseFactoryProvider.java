/*
 * Produces PhotoCursorMapper objects, which need no arguments. With no state to hold, create()
 * returns the single static INSTANCE, while every get() builds a new mapper.
 */
package com.evbebex.applock.shared.domain.factory;

import dagger.internal.Factory;

public final class InstalledAppUseCaseFactoryProvider implements Factory<PhotoCursorMapper> {
  private static final InstalledAppUseCaseFactoryProvider INSTANCE = new InstalledAppUseCaseFactoryProvider();

  @Override
  public PhotoCursorMapper get() {
    return newInstance();
  }

  public static InstalledAppUseCaseFactoryProvider create() {
    return INSTANCE;
  }

  public static PhotoCursorMapper newInstance() {
    return new PhotoCursorMapper();
  }
}
