/*
 * Builds InstalledAppUseCase objects for dependency injection: each get() reads a Context from the
 * stored provider and passes it to newInstance, which constructs a new use case every time.
 */
package com.evbebex.applock.shared.domain;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstalledAppUseCaseFactory implements Factory<InstalledAppUseCase> {
  /**
   * Resolved only inside get(), not when the factory is built.
   */
  private final Provider<Context> contextProvider;

  public InstalledAppUseCaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InstalledAppUseCase get() {
    return newInstance(contextProvider.get());
  }

  public static InstalledAppUseCaseFactory create(Provider<Context> contextProvider) {
    return new InstalledAppUseCaseFactory(contextProvider);
  }

  public static InstalledAppUseCase newInstance(Context context) {
    return new InstalledAppUseCase(context);
  }
}
