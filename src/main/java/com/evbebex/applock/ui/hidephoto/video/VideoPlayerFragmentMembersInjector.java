/*
 * Injects VideoProgressDialog, which sits on a DaggerAppCompatDialogFragment base. The base
 * class's Android injector field is set first, then the dialog's own factory field. Each provider
 * is asked for its value during injectMembers, so the dependencies are resolved per dialog rather
 * than when the injector is created.
 */
package com.evbebex.applock.ui.hidephoto.video;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class VideoPlayerFragmentMembersInjector
    implements MembersInjector<VideoProgressDialog> {
  private final Provider<DispatchingAndroidInjector<Object>> injectorProvider;
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public VideoPlayerFragmentMembersInjector(Provider<DispatchingAndroidInjector<Object>> injectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.injectorProvider = injectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VideoProgressDialog> create(
      Provider<DispatchingAndroidInjector<Object>> injectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new VideoPlayerFragmentMembersInjector(injectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(VideoProgressDialog instance) {
    dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, injectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Plain field assignment, so VideoProgressDialog.factory has to stay reachable from this
   * package. No null check is made on the factory.
   */
  public static void injectViewModelFactory(VideoProgressDialog instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.factory = viewModelFactory;
  }
}
