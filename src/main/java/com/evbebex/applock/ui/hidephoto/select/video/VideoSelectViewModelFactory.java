/*
 * Creates PrivateVideoViewModel objects for Dagger. get() fetches an Application, a
 * VideoFileRepository and a VideoMetadataStore from the providers stored at construction and
 * passes them through newInstance to the view model's constructor. Nothing is kept between calls,
 * so each get() builds a separate view model. create and newInstance are static routes to the
 * factory, and to the view model when the caller already has the dependencies.
 */
package com.evbebex.applock.ui.hidephoto.select.video;

import android.app.Application;
import com.evbebex.applock.shared.domain.factory.VideoFileRepository;
import com.evbebex.applock.shared.domain.factory.VideoMetadataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class VideoSelectViewModelFactory implements Factory<PrivateVideoViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<VideoFileRepository> videoFileRepositoryProvider;

  private final Provider<VideoMetadataStore> videoMetadataStoreProvider;

  public VideoSelectViewModelFactory(Provider<Application> applicationProvider,
      Provider<VideoFileRepository> videoFileRepositoryProvider,
      Provider<VideoMetadataStore> videoMetadataStoreProvider) {
    this.applicationProvider = applicationProvider;
    this.videoFileRepositoryProvider = videoFileRepositoryProvider;
    this.videoMetadataStoreProvider = videoMetadataStoreProvider;
  }

  public static VideoSelectViewModelFactory create(Provider<Application> applicationProvider,
      Provider<VideoFileRepository> videoFileRepositoryProvider,
      Provider<VideoMetadataStore> videoMetadataStoreProvider) {
    return new VideoSelectViewModelFactory(applicationProvider, videoFileRepositoryProvider, videoMetadataStoreProvider);
  }

  public static PrivateVideoViewModel newInstance(Application application,
      VideoFileRepository videoFileRepository, VideoMetadataStore videoMetadataStore) {
    // Arguments are passed by position: application first, then the repository, then the store,
    // matching the constructor's order.
    return new PrivateVideoViewModel(application, videoFileRepository, videoMetadataStore);
  }

  @Override
  public PrivateVideoViewModel get() {
    return newInstance(applicationProvider.get(), videoFileRepositoryProvider.get(), videoMetadataStoreProvider.get());
  }
}
