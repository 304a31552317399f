/*
 * Provides a billing.lib.client.BillingManager: each get passes the Application from its provider
 * to AppModule.provideLicenseClient and returns the result. The module method it calls is
 * provideLicenseClient, not provideSharedStore, so look under that name on the module side.
 */
package com.evbebex.applock.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SharedStoreFactory implements Factory<billing.lib.client.BillingManager> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public SharedStoreFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static SharedStoreFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new SharedStoreFactory(module, applicationProvider);
  }

  public static billing.lib.client.BillingManager provideSharedStore(AppModule instance, Application application) {
    // Throws if the module returns null.
    return Preconditions.checkNotNull(instance.provideLicenseClient(application), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public billing.lib.client.BillingManager get() {
    return provideSharedStore(module, applicationProvider.get());
  }
}
