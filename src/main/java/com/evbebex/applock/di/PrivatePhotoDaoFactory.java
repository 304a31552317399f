/*
 * Produces the PrivatePhotoDao binding by taking a PrivatePhotoDb from its provider and handing it
 * to AppModule.providePrivatePhotoDao. Each get asks the database provider again, so whether DAOs
 * share one database depends on how that provider is scoped. PrivatePhotoDbFactory is one source
 * that builds the database from App.
 */
package com.evbebex.applock.di;

import com.evbebex.applock.shared.db.hidephoto.PrivatePhotoDao;
import com.evbebex.applock.shared.db.hidephoto.PrivatePhotoDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PrivatePhotoDaoFactory implements Factory<PrivatePhotoDao> {
  private final AppModule module;

  private final Provider<PrivatePhotoDb> databaseProvider;

  public PrivatePhotoDaoFactory(AppModule module,
      Provider<PrivatePhotoDb> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static PrivatePhotoDaoFactory create(AppModule module,
      Provider<PrivatePhotoDb> databaseProvider) {
    return new PrivatePhotoDaoFactory(module, databaseProvider);
  }

  public static PrivatePhotoDao providePrivatePhotoDao(AppModule instance,
      PrivatePhotoDb database) {
    // A null DAO from the module fails here with a NullPointerException.
    return Preconditions.checkNotNull(instance.providePrivatePhotoDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PrivatePhotoDao get() {
    return providePrivatePhotoDao(module, databaseProvider.get());
  }
}
