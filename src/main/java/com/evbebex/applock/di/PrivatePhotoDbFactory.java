/*
 * Creates the PrivatePhotoDb binding from the App given by its provider, through
 * AppModule.providePrivatePhotoDb. This factory calls the module on every get, so a single shared
 * database must come from scoping in the component that uses it.
 */
package com.evbebex.applock.di;

import com.evbebex.applock.App;
import com.evbebex.applock.shared.db.hidephoto.PrivatePhotoDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PrivatePhotoDbFactory implements Factory<PrivatePhotoDb> {
  private final AppModule module;

  private final Provider<App> appProvider;

  public PrivatePhotoDbFactory(AppModule module, Provider<App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  public static PrivatePhotoDbFactory create(AppModule module, Provider<App> appProvider) {
    return new PrivatePhotoDbFactory(module, appProvider);
  }

  public static PrivatePhotoDb providePrivatePhotoDb(AppModule instance, App app) {
    // A null database from the module throws here.
    return Preconditions.checkNotNull(instance.providePrivatePhotoDb(app), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PrivatePhotoDb get() {
    return providePrivatePhotoDb(module, appProvider.get());
  }
}
