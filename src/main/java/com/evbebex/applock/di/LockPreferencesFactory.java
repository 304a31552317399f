/*
 * Creates the AppLockSettings binding by passing the Context from its provider to
 * AppModule.provideAppPreferences on each get. This factory holds no instance itself, so any
 * single-instance behaviour has to come from how the component wraps it.
 */
package com.evbebex.applock.di;

import android.content.Context;

import com.evbebex.applock.settings.AppLockSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LockPreferencesFactory implements Factory<AppLockSettings> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public LockPreferencesFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static LockPreferencesFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new LockPreferencesFactory(module, contextProvider);
  }

  public static AppLockSettings provideLockPreferences(AppModule instance, Context context) {
    // A null from the module throws a NullPointerException here, with the given message.
    return Preconditions.checkNotNull(instance.provideAppPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AppLockSettings get() {
    return provideLockPreferences(module, contextProvider.get());
  }
}
