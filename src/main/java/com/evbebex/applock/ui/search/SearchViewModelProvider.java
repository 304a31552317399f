/*
 * Produces SearchViewModel objects. It holds a provider for the Application and one for a
 * SearchAppUseCase. get() reads each provider once and passes the values to newInstance, which
 * constructs a new view model, so two get() calls give two separate objects.
 */
package com.evbebex.applock.ui.search;

import android.app.Application;

import com.evbebex.applock.shared.domain.search.SearchAppUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModelProvider implements Factory<SearchViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SearchAppUseCase> searchAppUseCaseProvider;

  public SearchViewModelProvider(Provider<Application> applicationProvider,
      Provider<SearchAppUseCase> searchAppUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.searchAppUseCaseProvider = searchAppUseCaseProvider;
  }

  @Override
  public SearchViewModel get() {
    // Arguments are evaluated left to right, so the Application is requested before the use case.
    // A failure in the first provider stops the second from being asked.
    return newInstance(applicationProvider.get(), searchAppUseCaseProvider.get());
  }

  public static SearchViewModelProvider create(Provider<Application> applicationProvider,
      Provider<SearchAppUseCase> searchAppUseCaseProvider) {
    return new SearchViewModelProvider(applicationProvider, searchAppUseCaseProvider);
  }

  /**
   * Usable without any providers by code that already has both values.
   */
  public static SearchViewModel newInstance(Application application,
      SearchAppUseCase searchAppUseCase) {
    return new SearchViewModel(application, searchAppUseCase);
  }
}
