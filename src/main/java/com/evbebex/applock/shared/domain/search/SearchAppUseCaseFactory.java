/*
 * Builds SearchAppUseCase objects for injection: every get() fetches a Context from the stored
 * provider and hands it to newInstance, which always constructs a new use case.
 */
package com.evbebex.applock.shared.domain.search;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchAppUseCaseFactory implements Factory<SearchAppUseCase> {
  private final Provider<Context> contextProvider;

  public SearchAppUseCaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SearchAppUseCase get() {
    return newInstance(contextProvider.get());
  }

  public static SearchAppUseCaseFactory create(Provider<Context> contextProvider) {
    return new SearchAppUseCaseFactory(contextProvider);
  }

  public static SearchAppUseCase newInstance(Context context) {
    return new SearchAppUseCase(context);
  }
}
