/*
 * Provides DeletePhotosUseCase instances that depend only on a PrivatePhotoDao. Each get() asks
 * the stored provider for the DAO and forwards it to newInstance, which returns a newly
 * constructed use case every time. create() wraps the provider without resolving it.
 */
package com.evbebex.applock.shared.domain.factory;

import com.evbebex.applock.shared.db.hidephoto.PrivatePhotoDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HidePhotoRepositoryFactory implements Factory<DeletePhotosUseCase> {
  private final Provider<PrivatePhotoDao> privatePhotoDaoProvider;

  public HidePhotoRepositoryFactory(Provider<PrivatePhotoDao> privatePhotoDaoProvider) {
    this.privatePhotoDaoProvider = privatePhotoDaoProvider;
  }

  @Override
  public DeletePhotosUseCase get() {
    return newInstance(privatePhotoDaoProvider.get());
  }

  public static HidePhotoRepositoryFactory create(
      Provider<PrivatePhotoDao> privatePhotoDaoProvider) {
    return new HidePhotoRepositoryFactory(privatePhotoDaoProvider);
  }

  /**
   * Direct construction path for callers that already have the DAO, skipping the provider.
   */
  public static DeletePhotosUseCase newInstance(PrivatePhotoDao privatePhotoDao) {
    return new DeletePhotosUseCase(privatePhotoDao);
  }
}
