/*
 * Wraps a FirebaseRemoteConfig from a Provider in a new ThemeRemoteConfig, which is the type
 * DependentFactory consumes.
 */
package com.evbebex.applock.config.remote;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteConfigFactory implements Factory<ThemeRemoteConfig> {
  private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

  public RemoteConfigFactory(Provider<FirebaseRemoteConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  /**
   * The Firebase provider is read on each call, and no ThemeRemoteConfig is cached here.
   */
  @Override
  public ThemeRemoteConfig get() {
    return newInstance(remoteConfigProvider.get());
  }

  public static RemoteConfigFactory createFactory(
      Provider<FirebaseRemoteConfig> remoteConfigProvider) {
    return new RemoteConfigFactory(remoteConfigProvider);
  }

  /**
   * Direct path for callers that already hold a FirebaseRemoteConfig.
   */
  public static ThemeRemoteConfig newInstance(FirebaseRemoteConfig remoteConfig) {
    return new ThemeRemoteConfig(remoteConfig);
  }
}
