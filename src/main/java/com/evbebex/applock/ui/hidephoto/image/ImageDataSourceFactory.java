/*
 * Builds HiddenPhotoViewModel instances for Dagger. The four providers are stored at construction.
 * get() resolves each one and passes the results to newInstance, which calls the view-model
 * constructor, so every get() call returns a new view model. newInstance can also be called
 * directly with values already resolved.
 */
package com.evbebex.applock.ui.hidephoto.image;

import android.app.Application;
import com.evbebex.applock.shared.db.hidephoto.PrivatePhotoDao;
import com.evbebex.applock.shared.domain.factory.DeletePhotosUseCase;
import com.evbebex.applock.shared.domain.factory.MediaRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ImageDataSourceFactory implements Factory<HiddenPhotoViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<PrivatePhotoDao> hidePhotoDaoProvider;

  /**
   * Supplies the DeletePhotosUseCase, the third constructor argument; domainProvider supplies the
   * MediaRepository, the fourth.
   */
  private final Provider<DeletePhotosUseCase> repositoryProvider;

  private final Provider<MediaRepository> domainProvider;

  public ImageDataSourceFactory(Provider<Application> applicationProvider,
      Provider<PrivatePhotoDao> hidePhotoDaoProvider,
      Provider<DeletePhotosUseCase> repositoryProvider,
      Provider<MediaRepository> domainProvider) {
    this.applicationProvider = applicationProvider;
    this.hidePhotoDaoProvider = hidePhotoDaoProvider;
    this.repositoryProvider = repositoryProvider;
    this.domainProvider = domainProvider;
  }

  public static ImageDataSourceFactory create(Provider<Application> applicationProvider,
      Provider<PrivatePhotoDao> hidePhotoDaoProvider,
      Provider<DeletePhotosUseCase> repositoryProvider,
      Provider<MediaRepository> domainProvider) {
    return new ImageDataSourceFactory(applicationProvider, hidePhotoDaoProvider, repositoryProvider, domainProvider);
  }

  public static HiddenPhotoViewModel newInstance(Application application,
      PrivatePhotoDao hidePhotoDao, DeletePhotosUseCase repository,
      MediaRepository domain) {
    return new HiddenPhotoViewModel(application, hidePhotoDao, repository, domain);
  }

  @Override
  public HiddenPhotoViewModel get() {
    // Providers are called in constructor-parameter order: application, photo DAO, delete use
    // case, media repository. A provider that throws stops construction before the view model
    // exists.
    return newInstance(applicationProvider.get(), hidePhotoDaoProvider.get(), repositoryProvider.get(), domainProvider.get());
  }
}
