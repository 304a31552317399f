/*
 * Supplies the Context binding by handing the App from its provider to AppModule.provideAppContext
 * each time get is called. This factory keeps no cached value.
 */
package com.evbebex.applock.di;

import android.content.Context;

import com.evbebex.applock.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppContextFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<App> appProvider;

  public AppContextFactory(AppModule module, Provider<App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  public static AppContextFactory create(AppModule module, Provider<App> appProvider) {
    return new AppContextFactory(module, appProvider);
  }

  public static Context provideAppContext(AppModule instance, App app) {
    // The result is checked because the binding is not @Nullable, so a null from the module throws
    // a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAppContext(app), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Context get() {
    return provideAppContext(module, appProvider.get());
  }
}
