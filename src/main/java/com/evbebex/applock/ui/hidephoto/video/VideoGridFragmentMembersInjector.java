/*
 * Injects HideVideoFragment in two steps: the DaggerFragment base receives its dispatching Android
 * injector, then the fragment's factory field receives a ViewModelProvider.Factory. Both values
 * are pulled from providers when injectMembers runs, not when this injector is built, so one
 * injector can fill many fragment instances.
 */
package com.evbebex.applock.ui.hidephoto.video;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class VideoGridFragmentMembersInjector
    implements MembersInjector<HideVideoFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> injectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public VideoGridFragmentMembersInjector(Provider<DispatchingAndroidInjector<Object>> injectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.injectorProvider = injectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<HideVideoFragment> create(
      Provider<DispatchingAndroidInjector<Object>> injectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new VideoGridFragmentMembersInjector(injectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(HideVideoFragment instance) {
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, injectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, so HideVideoFragment.factory must not be private. Because the
   * method is static, it needs no injector instance and can be called with a factory that is
   * already resolved.
   */
  public static void injectViewModelFactory(HideVideoFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.factory = viewModelFactory;
  }
}
