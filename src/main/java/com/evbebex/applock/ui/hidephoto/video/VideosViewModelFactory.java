/*
 * Supplies HiddenVideoViewModel instances to Dagger, each built from four providers: Application,
 * PrivatePhotoDao, VideoRepository and PreferenceStore. get() resolves every provider and forwards
 * the values to newInstance, which calls the constructor.
 */
package com.evbebex.applock.ui.hidephoto.video;

import android.app.Application;

import com.evbebex.applock.shared.db.hidephoto.PrivatePhotoDao;
import com.evbebex.applock.shared.domain.factory.PreferenceStore;
import com.evbebex.applock.shared.domain.factory.VideoRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class VideosViewModelFactory implements Factory<HiddenVideoViewModel> {
  private final Provider<Application> application;

  private final Provider<PrivatePhotoDao> database;

  /**
   * Holds the VideoRepository provider, whose value is passed as the third constructor argument.
   */
  private final Provider<VideoRepository> hiddenMediaUseCase;

  /**
   * Holds the PreferenceStore provider, whose value is passed fourth.
   */
  private final Provider<PreferenceStore> unhideMediaUseCase;

  public VideosViewModelFactory(Provider<Application> application,
      Provider<PrivatePhotoDao> database,
      Provider<VideoRepository> hiddenMediaUseCase,
      Provider<PreferenceStore> unhideMediaUseCase) {
    this.application = application;
    this.database = database;
    this.hiddenMediaUseCase = hiddenMediaUseCase;
    this.unhideMediaUseCase = unhideMediaUseCase;
  }

  public static VideosViewModelFactory create(
      Provider<Application> application,
      Provider<PrivatePhotoDao> database,
      Provider<VideoRepository> hiddenMediaUseCase,
      Provider<PreferenceStore> unhideMediaUseCase) {
    return new VideosViewModelFactory(application, database, hiddenMediaUseCase, unhideMediaUseCase);
  }

  /**
   * Static, so callers that already hold the four dependencies can build a view model without any
   * providers. No argument is checked for null here.
   */
  public static HiddenVideoViewModel newInstance(
      Application application,
      PrivatePhotoDao database,
      VideoRepository hiddenMediaUseCase,
      PreferenceStore unhideMediaUseCase) {
    return new HiddenVideoViewModel(application, database, hiddenMediaUseCase, unhideMediaUseCase);
  }

  /**
   * Calls get() once on each provider, in constructor order, and returns a fresh view model every
   * time.
   */
  @Override
  public HiddenVideoViewModel get() {
    return newInstance(application.get(), database.get(), hiddenMediaUseCase.get(), unhideMediaUseCase.get());
  }
}
