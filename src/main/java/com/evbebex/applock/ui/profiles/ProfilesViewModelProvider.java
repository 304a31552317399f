/*
 * Builds ProfileViewModel objects on request. It keeps providers for the Application, a
 * ProfileManager and a ProfileAppUseCase. get() draws one value from each and hands all three to
 * newInstance, which calls the view model constructor, so every get() returns a new
 * ProfileViewModel. newInstance also serves callers that already hold the three values.
 */
package com.evbebex.applock.ui.profiles;

import android.app.Application;

import com.evbebex.applock.injection.repository.ProfileManager;
import com.evbebex.applock.shared.domain.profile.ProfileAppUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfilesViewModelProvider implements Factory<ProfileViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ProfileManager> appRepositoryProvider;

  private final Provider<ProfileAppUseCase> profileAppUseCaseProvider;

  public ProfilesViewModelProvider(Provider<Application> applicationProvider,
      Provider<ProfileManager> appRepositoryProvider,
      Provider<ProfileAppUseCase> profileAppUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.profileAppUseCaseProvider = profileAppUseCaseProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Java evaluates arguments left to right, so the Application is requested first. If any
    // provider throws, the providers after it are not asked and no view model is made.
    return newInstance(applicationProvider.get(), appRepositoryProvider.get(), profileAppUseCaseProvider.get());
  }

  /**
   * Static factory used in place of the constructor. It stores the providers without calling them,
   * so nothing is resolved until get().
   */
  public static ProfilesViewModelProvider create(Provider<Application> applicationProvider,
      Provider<ProfileManager> appRepositoryProvider,
      Provider<ProfileAppUseCase> profileAppUseCaseProvider) {
    return new ProfilesViewModelProvider(applicationProvider, appRepositoryProvider, profileAppUseCaseProvider);
  }

  public static ProfileViewModel newInstance(Application application,
      ProfileManager appRepository, ProfileAppUseCase profileAppUseCase) {
    return new ProfileViewModel(application, appRepository, profileAppUseCase);
  }
}
