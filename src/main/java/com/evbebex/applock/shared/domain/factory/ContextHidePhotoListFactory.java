/*
 * Supplies MediaRepository instances to the injection graph. Each get() call resolves a Context
 * and a PrivatePhotoDao from the stored providers and passes them to newInstance, which builds a
 * new MediaRepository every time. create() and the constructor merely keep the providers,
 * deferring all resolution to get().
 */
package com.evbebex.applock.shared.domain.factory;

import android.content.Context;

import com.evbebex.applock.shared.db.hidephoto.PrivatePhotoDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextHidePhotoListFactory implements Factory<MediaRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<PrivatePhotoDao> privatePhotoDaoProvider;

  public ContextHidePhotoListFactory(Provider<Context> contextProvider,
      Provider<PrivatePhotoDao> privatePhotoDaoProvider) {
    this.contextProvider = contextProvider;
    this.privatePhotoDaoProvider = privatePhotoDaoProvider;
  }

  @Override
  public MediaRepository get() {
    return newInstance(contextProvider.get(), privatePhotoDaoProvider.get());
  }

  public static ContextHidePhotoListFactory create(Provider<Context> contextProvider,
      Provider<PrivatePhotoDao> privatePhotoDaoProvider) {
    return new ContextHidePhotoListFactory(contextProvider, privatePhotoDaoProvider);
  }

  /**
   * Direct construction path that needs no providers, usable when both arguments are already at
   * hand.
   */
  public static MediaRepository newInstance(Context context, PrivatePhotoDao privatePhotoDao) {
    return new MediaRepository(context, privatePhotoDao);
  }
}
