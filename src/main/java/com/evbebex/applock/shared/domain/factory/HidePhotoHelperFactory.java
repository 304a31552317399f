/*
 * Provides VideoRepository instances built from a PrivatePhotoDao alone. get() resolves the DAO
 * from its provider at call time and passes it to newInstance, which constructs a new
 * VideoRepository on every call. create() simply stores the provider.
 */
package com.evbebex.applock.shared.domain.factory;

import com.evbebex.applock.shared.db.hidephoto.PrivatePhotoDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HidePhotoHelperFactory implements Factory<VideoRepository> {
  private final Provider<PrivatePhotoDao> privatePhotoDaoProvider;

  public HidePhotoHelperFactory(Provider<PrivatePhotoDao> privatePhotoDaoProvider) {
    this.privatePhotoDaoProvider = privatePhotoDaoProvider;
  }

  @Override
  public VideoRepository get() {
    return newInstance(privatePhotoDaoProvider.get());
  }

  public static HidePhotoHelperFactory create(
      Provider<PrivatePhotoDao> privatePhotoDaoProvider) {
    return new HidePhotoHelperFactory(privatePhotoDaoProvider);
  }

  /**
   * Bypasses the provider for callers that already hold a DAO.
   */
  public static VideoRepository newInstance(PrivatePhotoDao privatePhotoDao) {
    return new VideoRepository(privatePhotoDao);
  }
}
