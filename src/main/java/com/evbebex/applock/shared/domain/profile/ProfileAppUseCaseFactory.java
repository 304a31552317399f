/*
 * Builds ProfileAppUseCase objects for injection. get() resolves the Context from its provider
 * only when called and passes it to newInstance, which creates a new use case on every call.
 */
package com.evbebex.applock.shared.domain.profile;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileAppUseCaseFactory implements Factory<ProfileAppUseCase> {
  private final Provider<Context> contextProvider;

  public ProfileAppUseCaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ProfileAppUseCase get() {
    return newInstance(contextProvider.get());
  }

  public static ProfileAppUseCaseFactory create(Provider<Context> contextProvider) {
    return new ProfileAppUseCaseFactory(contextProvider);
  }

  public static ProfileAppUseCase newInstance(Context context) {
    return new ProfileAppUseCase(context);
  }
}
