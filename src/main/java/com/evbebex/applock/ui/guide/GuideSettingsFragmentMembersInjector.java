/*
 * Fills a GuideTutorialFragment in two steps: the Android injector on its DaggerFragment base,
 * then the ViewModelProvider.Factory kept in its viewModelFactory field, from which the fragment
 * can obtain view models. The injector stores only providers; both values are fetched anew every
 * time injectMembers runs.
 */
package com.evbebex.applock.ui.guide;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class GuideSettingsFragmentMembersInjector
    implements MembersInjector<GuideTutorialFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public GuideSettingsFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<GuideTutorialFragment> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new GuideSettingsFragmentMembersInjector(
        dispatchingAndroidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(GuideTutorialFragment instance) {
    // Supertype member first, then the subclass member, the same order Dagger applies across a
    // hierarchy.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so component code can set just the factory; the direct field write needs
   * viewModelFactory to be visible to this package.
   */
  public static void injectViewModelFactory(
      GuideTutorialFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
