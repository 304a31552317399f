/*
 * Builds an AppLockManager from an Application taken from an injected Provider, following Dagger's
 * Factory contract.
 */
package com.evbebex.applock.config.application;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationFactory implements Factory<AppLockManager> {
  private final Provider<Application> applicationProvider;

  public ApplicationFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Asks the provider for an Application on every call, so each call yields a new AppLockManager.
   */
  @Override
  public AppLockManager get() {
    return newInstance(applicationProvider.get());
  }

  public static ApplicationFactory createFactory(Provider<Application> applicationProvider) {
    return new ApplicationFactory(applicationProvider);
  }

  /**
   * Lets callers that already hold an Application skip the provider.
   */
  public static AppLockManager newInstance(Application application) {
    return new AppLockManager(application);
  }
}
