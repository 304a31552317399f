/*
 * Builds GuideAppUseCase objects for injection: each get() reads a Context from the stored
 * provider at call time and passes it to newInstance, so every call constructs a fresh use case
 * rather than reusing one.
 */
package com.evbebex.applock.shared.domain.guide;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuideAppUseCaseFactory implements Factory<GuideAppUseCase> {
  private final Provider<Context> contextProvider;

  public GuideAppUseCaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GuideAppUseCase get() {
    return newInstance(contextProvider.get());
  }

  public static GuideAppUseCaseFactory create(Provider<Context> contextProvider) {
    return new GuideAppUseCaseFactory(contextProvider);
  }

  public static GuideAppUseCase newInstance(Context context) {
    return new GuideAppUseCase(context);
  }
}
