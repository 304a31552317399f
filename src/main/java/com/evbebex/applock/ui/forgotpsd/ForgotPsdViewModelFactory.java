/*
 * Builds ForgotPsdViewModel objects for Dagger from two providers, the Application and the
 * AppLockSettings object. get resolves both providers and passes them to newInstance, which calls
 * the constructor, so every get call returns a new view model.
 */
package com.evbebex.applock.ui.forgotpsd;

import android.app.Application;

import dagger.internal.Factory;

import com.evbebex.applock.settings.AppLockSettings;

import javax.inject.Provider;

public final class ForgotPsdViewModelFactory implements Factory<ForgotPsdViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AppLockSettings> appRepositoryProvider;

  public ForgotPsdViewModelFactory(
      Provider<Application> applicationProvider, Provider<AppLockSettings> appRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.appRepositoryProvider = appRepositoryProvider;
  }

  public static ForgotPsdViewModelFactory create(
      Provider<Application> applicationProvider, Provider<AppLockSettings> appRepositoryProvider) {
    return new ForgotPsdViewModelFactory(applicationProvider, appRepositoryProvider);
  }

  /**
   * Static, so component code that already holds both values can build the view model without
   * going through providers.
   */
  public static ForgotPsdViewModel newInstance(
      Application application, AppLockSettings appRepository) {
    return new ForgotPsdViewModel(application, appRepository);
  }

  @Override
  public ForgotPsdViewModel get() {
    // The providers are resolved in argument order, Application first, each time get is called.
    return newInstance(applicationProvider.get(), appRepositoryProvider.get());
  }
}
