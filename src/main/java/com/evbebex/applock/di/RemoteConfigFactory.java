/*
 * Supplies the FirebaseRemoteConfig binding by passing the Context from its provider to
 * AppModule.provideRemoteConfig on each get. The create method and the static provide method let
 * generated components either keep this factory or call the module directly.
 */
package com.evbebex.applock.di;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RemoteConfigFactory implements Factory<FirebaseRemoteConfig> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public RemoteConfigFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static RemoteConfigFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new RemoteConfigFactory(module, contextProvider);
  }

  public static FirebaseRemoteConfig provideRemoteConfig(AppModule instance, Context context) {
    // A null from the module throws a NullPointerException here.
    return Preconditions.checkNotNull(instance.provideRemoteConfig(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FirebaseRemoteConfig get() {
    return provideRemoteConfig(module, contextProvider.get());
  }
}
