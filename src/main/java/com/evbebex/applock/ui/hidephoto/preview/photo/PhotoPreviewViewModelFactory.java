/*
 * Creates PhotoPreviewViewModel objects for Dagger. The constructor keeps providers for the
 * Application, a DeletePhotosUseCase and a MediaRepository. get() resolves each and passes them to
 * newInstance, which calls the view-model constructor, so every get() returns a new instance.
 */
package com.evbebex.applock.ui.hidephoto.preview.photo;

import android.app.Application;
import com.evbebex.applock.shared.domain.factory.DeletePhotosUseCase;
import com.evbebex.applock.shared.domain.factory.MediaRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PhotoPreviewViewModelFactory implements Factory<PhotoPreviewViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * Yields the DeletePhotosUseCase, the second view-model constructor argument;
   * vaultRepositoryProvider yields the third, the MediaRepository.
   */
  private final Provider<DeletePhotosUseCase> domainRepositoryProvider;

  private final Provider<MediaRepository> vaultRepositoryProvider;

  public PhotoPreviewViewModelFactory(Provider<Application> applicationProvider,
      Provider<DeletePhotosUseCase> domainRepositoryProvider,
      Provider<MediaRepository> vaultRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.domainRepositoryProvider = domainRepositoryProvider;
    this.vaultRepositoryProvider = vaultRepositoryProvider;
  }

  public static PhotoPreviewViewModelFactory create(Provider<Application> applicationProvider,
      Provider<DeletePhotosUseCase> domainRepositoryProvider,
      Provider<MediaRepository> vaultRepositoryProvider) {
    return new PhotoPreviewViewModelFactory(applicationProvider, domainRepositoryProvider, vaultRepositoryProvider);
  }

  public static PhotoPreviewViewModel newInstance(Application application,
      DeletePhotosUseCase domainRepository, MediaRepository vaultRepository) {
    return new PhotoPreviewViewModel(application, domainRepository, vaultRepository);
  }

  @Override
  public PhotoPreviewViewModel get() {
    // Each provider is queried once per get() call, in the order application, delete use case,
    // media repository; if one throws, no view model is created.
    return newInstance(applicationProvider.get(), domainRepositoryProvider.get(), vaultRepositoryProvider.get());
  }
}
