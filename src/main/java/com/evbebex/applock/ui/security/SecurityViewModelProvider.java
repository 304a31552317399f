/*
 * Creates SecurityQuestionViewModel objects from an Application and an AppLockSettings. Both come
 * from stored providers that are read only inside get(). get() then calls newInstance, which
 * constructs a new view model on every call. The static newInstance also builds one from values a
 * caller already holds.
 */
package com.evbebex.applock.ui.security;

import android.app.Application;

import com.evbebex.applock.settings.AppLockSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecurityViewModelProvider implements Factory<SecurityQuestionViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AppLockSettings> securityRepositoryProvider;

  public SecurityViewModelProvider(Provider<Application> applicationProvider,
      Provider<AppLockSettings> securityRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.securityRepositoryProvider = securityRepositoryProvider;
  }

  @Override
  public SecurityQuestionViewModel get() {
    // The Application provider is read before the settings provider, per Java's left-to-right
    // argument order. If either provider throws, no view model is built.
    return newInstance(applicationProvider.get(), securityRepositoryProvider.get());
  }

  /**
   * Keeps the providers without calling them, so any failure shows up at get(), not here.
   */
  public static SecurityViewModelProvider create(Provider<Application> applicationProvider,
      Provider<AppLockSettings> securityRepositoryProvider) {
    return new SecurityViewModelProvider(applicationProvider, securityRepositoryProvider);
  }

  public static SecurityQuestionViewModel newInstance(Application application,
      AppLockSettings securityRepository) {
    return new SecurityQuestionViewModel(application, securityRepository);
  }
}
