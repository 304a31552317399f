/*
 * Supplies PreferenceStore instances to the injection graph from a Context and a PrivatePhotoDao.
 * get() asks both providers for their values at call time and passes them to newInstance, which
 * constructs a new PreferenceStore on each call. create() only records the providers; nothing is
 * resolved before get().
 */
package com.evbebex.applock.shared.domain.factory;

import android.content.Context;

import com.evbebex.applock.shared.db.hidephoto.PrivatePhotoDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextHideVideoListFactory implements Factory<PreferenceStore> {
  private final Provider<Context> contextProvider;

  private final Provider<PrivatePhotoDao> privatePhotoDaoProvider;

  public ContextHideVideoListFactory(Provider<Context> contextProvider,
      Provider<PrivatePhotoDao> privatePhotoDaoProvider) {
    this.contextProvider = contextProvider;
    this.privatePhotoDaoProvider = privatePhotoDaoProvider;
  }

  @Override
  public PreferenceStore get() {
    return newInstance(contextProvider.get(), privatePhotoDaoProvider.get());
  }

  public static ContextHideVideoListFactory create(Provider<Context> contextProvider,
      Provider<PrivatePhotoDao> privatePhotoDaoProvider) {
    return new ContextHideVideoListFactory(contextProvider, privatePhotoDaoProvider);
  }

  /**
   * Constructs directly from supplied arguments without going through the providers, for callers
   * holding both values.
   */
  public static PreferenceStore newInstance(Context context, PrivatePhotoDao privatePhotoDao) {
    return new PreferenceStore(context, privatePhotoDao);
  }
}
