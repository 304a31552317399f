/*
 * Injects HiddenVideoFragment: the DaggerFragment base gets its dispatching Android injector, and
 * the fragment gets a ViewModelProvider.Factory in its factory field. The two providers are stored
 * at construction and only read inside injectMembers, so each injected fragment triggers one get()
 * on each provider.
 */
package com.evbebex.applock.ui.hidephoto.video;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class VideosFragmentMembersInjector
    implements MembersInjector<HiddenVideoFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> injectorProvider;
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public VideosFragmentMembersInjector(Provider<DispatchingAndroidInjector<Object>> injectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.injectorProvider = injectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<HiddenVideoFragment> create(
      Provider<DispatchingAndroidInjector<Object>> injectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new VideosFragmentMembersInjector(injectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(HiddenVideoFragment instance) {
    // The base-class injector is set before the factory. Both writes happen in this one call, so
    // once it returns the fragment has both fields filled.
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, injectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns the field directly, so HiddenVideoFragment.factory has to stay visible to
   * this package.
   */
  public static void injectViewModelFactory(HiddenVideoFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.factory = viewModelFactory;
  }
}
