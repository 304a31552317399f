/*
 * Turns the App from its provider into the Application binding through
 * AppModule.provideApplication, calling the module on every get rather than caching.
 */
package com.evbebex.applock.di;

import android.app.Application;

import com.evbebex.applock.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApplicationFactory implements Factory<Application> {
  private final AppModule module;

  private final Provider<App> appProvider;

  public ApplicationFactory(AppModule module, Provider<App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  public static ApplicationFactory create(AppModule module, Provider<App> appProvider) {
    return new ApplicationFactory(module, appProvider);
  }

  public static Application provideApplication(AppModule instance, App app) {
    // Since the binding is not declared @Nullable, a null return from provideApplication fails
    // here with a NullPointerException instead of reaching an injection site.
    return Preconditions.checkNotNull(instance.provideApplication(app), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Application get() {
    return provideApplication(module, appProvider.get());
  }
}
