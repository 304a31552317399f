/*
 * Builds a ThemeRepository from an Application and a ThemeRemoteConfig, each pulled from its own
 * Provider when get runs. createFactory only wraps the two providers, and get hands their values
 * to newInstance, which does the construction.
 */
package com.evbebex.applock.config.dependent;

import android.app.Application;

import com.evbebex.applock.config.remote.ThemeRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DependentFactory implements Factory<ThemeRepository> {
  private final Provider<Application> applicationProvider;

  private final Provider<ThemeRemoteConfig> remoteConfigServiceProvider;

  public DependentFactory(Provider<Application> applicationProvider,
      Provider<ThemeRemoteConfig> remoteConfigServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.remoteConfigServiceProvider = remoteConfigServiceProvider;
  }

  /**
   * Both providers are queried on each call, application first, so a new ThemeRepository is made
   * every time.
   */
  @Override
  public ThemeRepository get() {
    return newInstance(applicationProvider.get(), remoteConfigServiceProvider.get());
  }

  public static DependentFactory createFactory(Provider<Application> applicationProvider,
      Provider<ThemeRemoteConfig> remoteConfigServiceProvider) {
    return new DependentFactory(applicationProvider, remoteConfigServiceProvider);
  }

  /**
   * The argument order matches the ThemeRepository constructor.
   */
  public static ThemeRepository newInstance(Application application,
      ThemeRemoteConfig remoteConfigService) {
    return new ThemeRepository(application, remoteConfigService);
  }
}
