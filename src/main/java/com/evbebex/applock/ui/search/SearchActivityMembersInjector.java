/*
 * Sets the Android injector on a SearchActiivty. A stored provider of DispatchingAndroidInjector
 * is read inside injectMembers, and Dagger's support-activity helper writes the value into the
 * activity's inherited field.
 */
package com.evbebex.applock.ui.search;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SearchActivityMembersInjector implements MembersInjector<SearchActiivty> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public SearchActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<SearchActiivty> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new SearchActivityMembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(SearchActiivty instance) {
    // A fresh get() on the provider happens for every injected activity. The provider is not read
    // at construction.
    dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    }
}
