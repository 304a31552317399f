/*
 * Supplies MediaFileStore instances to the injection graph. get() resolves a Context and a
 * PrivatePhotoDao from their providers at call time and hands both to newInstance, which always
 * constructs a new MediaFileStore. create() only stores the providers, so neither dependency is
 * touched until get() runs.
 */
package com.evbebex.applock.shared.domain.factory;

import android.content.Context;

import com.evbebex.applock.shared.db.hidephoto.PrivatePhotoDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextHidePhotoFactory implements Factory<MediaFileStore> {
  private final Provider<Context> contextProvider;

  private final Provider<PrivatePhotoDao> privatePhotoDaoProvider;

  public ContextHidePhotoFactory(Provider<Context> contextProvider,
      Provider<PrivatePhotoDao> privatePhotoDaoProvider) {
    this.contextProvider = contextProvider;
    this.privatePhotoDaoProvider = privatePhotoDaoProvider;
  }

  @Override
  public MediaFileStore get() {
    return newInstance(contextProvider.get(), privatePhotoDaoProvider.get());
  }

  public static ContextHidePhotoFactory create(Provider<Context> contextProvider,
      Provider<PrivatePhotoDao> privatePhotoDaoProvider) {
    return new ContextHidePhotoFactory(contextProvider, privatePhotoDaoProvider);
  }

  /**
   * Lets callers that already hold both dependencies bypass the providers entirely.
   */
  public static MediaFileStore newInstance(Context context, PrivatePhotoDao privatePhotoDao) {
    return new MediaFileStore(context, privatePhotoDao);
  }
}
