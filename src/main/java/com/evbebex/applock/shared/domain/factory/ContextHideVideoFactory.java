/*
 * Supplies VideoMetadataStore instances to the injection graph. get() pulls a Context and a
 * PrivatePhotoDao from their providers each time it is called and forwards them to newInstance, so
 * every call yields a newly constructed store. create() just wraps the two providers and resolves
 * nothing itself.
 */
package com.evbebex.applock.shared.domain.factory;

import android.content.Context;

import com.evbebex.applock.shared.db.hidephoto.PrivatePhotoDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextHideVideoFactory implements Factory<VideoMetadataStore> {
  private final Provider<Context> contextProvider;

  private final Provider<PrivatePhotoDao> privatePhotoDaoProvider;

  public ContextHideVideoFactory(Provider<Context> contextProvider,
      Provider<PrivatePhotoDao> privatePhotoDaoProvider) {
    this.contextProvider = contextProvider;
    this.privatePhotoDaoProvider = privatePhotoDaoProvider;
  }

  @Override
  public VideoMetadataStore get() {
    return newInstance(contextProvider.get(), privatePhotoDaoProvider.get());
  }

  public static ContextHideVideoFactory create(Provider<Context> contextProvider,
      Provider<PrivatePhotoDao> privatePhotoDaoProvider) {
    return new ContextHideVideoFactory(contextProvider, privatePhotoDaoProvider);
  }

  /**
   * Builds the store straight from concrete arguments, skipping provider lookup, for callers that
   * already have both.
   */
  public static VideoMetadataStore newInstance(Context context, PrivatePhotoDao privatePhotoDao) {
    return new VideoMetadataStore(context, privatePhotoDao);
  }
}
