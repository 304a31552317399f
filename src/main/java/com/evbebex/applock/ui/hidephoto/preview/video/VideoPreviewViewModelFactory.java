/*
 * Builds VideoPreviewViewModel objects for Dagger. get() reads the Application, VideoRepository
 * and PreferenceStore providers and hands the three values to the view model's constructor through
 * newInstance. The instance holds only the providers, so every get() produces a new view model
 * with freshly fetched dependencies. create and newInstance are static shortcuts for building the
 * factory, or the view model, without a provider.
 */
package com.evbebex.applock.ui.hidephoto.preview.video;

import android.app.Application;
import com.evbebex.applock.shared.domain.factory.PreferenceStore;
import com.evbebex.applock.shared.domain.factory.VideoRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class VideoPreviewViewModelFactory implements Factory<VideoPreviewViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<VideoRepository> videoRepositoryProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  public VideoPreviewViewModelFactory(
      Provider<Application> applicationProvider,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<PreferenceStore> preferenceStoreProvider) {
    this.applicationProvider = applicationProvider;
    this.videoRepositoryProvider = videoRepositoryProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  public static VideoPreviewViewModelFactory create(
      Provider<Application> applicationProvider,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<PreferenceStore> preferenceStoreProvider) {
    return new VideoPreviewViewModelFactory(
        applicationProvider, videoRepositoryProvider, preferenceStoreProvider);
  }

  public static VideoPreviewViewModel newInstance(
      Application application,
      VideoRepository videoRepository,
      com.evbebex.applock.shared.domain.factory.PreferenceStore preferenceStore) {
    // Arguments are passed by position, so their order must follow the VideoPreviewViewModel
    // constructor.
    return new VideoPreviewViewModel(application, videoRepository, preferenceStore);
  }

  @Override
  public VideoPreviewViewModel get() {
    // Nothing is cached here: three get() calls produce three separate view models.
    return newInstance(
        applicationProvider.get(), videoRepositoryProvider.get(), preferenceStoreProvider.get());
  }
}
