/*
 * Produces PhotoAlbumViewModel instances for Dagger. get() takes an Application, a
 * PhotoCursorMapper and a MediaFileStore from the stored providers and passes them to newInstance,
 * which calls the view model's constructor. No instance is kept, so each call returns a new view
 * model.
 */
package com.evbebex.applock.ui.hidephoto.select.image;

import android.app.Application;
import com.evbebex.applock.shared.domain.factory.MediaFileStore;
import com.evbebex.applock.shared.domain.factory.PhotoCursorMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ImageSelectViewModelFactory implements Factory<PhotoAlbumViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * Holds the PhotoCursorMapper source, which is passed as the second constructor argument.
   */
  private final Provider<PhotoCursorMapper> photoRepositoryProvider;

  private final Provider<MediaFileStore> mediaFileStoreProvider;

  public ImageSelectViewModelFactory(Provider<Application> applicationProvider,
      Provider<PhotoCursorMapper> photoRepositoryProvider,
      Provider<MediaFileStore> mediaFileStoreProvider) {
    this.applicationProvider = applicationProvider;
    this.photoRepositoryProvider = photoRepositoryProvider;
    this.mediaFileStoreProvider = mediaFileStoreProvider;
  }

  public static ImageSelectViewModelFactory create(Provider<Application> applicationProvider,
      Provider<PhotoCursorMapper> photoRepositoryProvider,
      Provider<MediaFileStore> mediaFileStoreProvider) {
    return new ImageSelectViewModelFactory(applicationProvider, photoRepositoryProvider, mediaFileStoreProvider);
  }

  public static PhotoAlbumViewModel newInstance(Application application, PhotoCursorMapper photoRepository, MediaFileStore mediaFileStore) {
    // Argument order must match PhotoAlbumViewModel's constructor exactly, because the parameters
    // are passed by position.
    return new PhotoAlbumViewModel(application, photoRepository, mediaFileStore);
  }

  @Override
  public PhotoAlbumViewModel get() {
    return newInstance(applicationProvider.get(), photoRepositoryProvider.get(), mediaFileStoreProvider.get());
  }
}
