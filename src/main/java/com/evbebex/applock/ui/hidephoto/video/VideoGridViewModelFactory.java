/*
 * Builds HideVideoViewModel instances for Dagger from three providers: the Application, the
 * PrivatePhotoDao and the CommonUtil held in the field named preferences.
 */
package com.evbebex.applock.ui.hidephoto.video;

import android.app.Application;

import com.evbebex.applock.shared.db.hidephoto.PrivatePhotoDao;
import com.evbebex.commonutil.CommonUtil;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class VideoGridViewModelFactory
    implements Factory<HideVideoViewModel> {
  private final Provider<Application> application;

  private final Provider<PrivatePhotoDao> database;

  private final Provider<CommonUtil> preferences;

  public VideoGridViewModelFactory(Provider<Application> application,
      Provider<PrivatePhotoDao> database,
      Provider<CommonUtil> preferences) {
    this.application = application;
    this.database = database;
    this.preferences = preferences;
  }

  public static VideoGridViewModelFactory create(
      Provider<Application> application,
      Provider<PrivatePhotoDao> database,
      Provider<CommonUtil> preferences) {
    return new VideoGridViewModelFactory(application, database, preferences);
  }

  /**
   * Builds a view model from dependencies the caller already holds. get() routes through here, so
   * both paths call the same constructor with the same argument order.
   */
  public static HideVideoViewModel newInstance(Application application,
      PrivatePhotoDao database, CommonUtil preferences) {
    return new HideVideoViewModel(application, database, preferences);
  }

  /**
   * Each call resolves all three providers and returns a new view model; no instance is cached
   * here.
   */
  @Override
  public HideVideoViewModel get() {
    return newInstance(application.get(), database.get(), preferences.get());
  }
}
