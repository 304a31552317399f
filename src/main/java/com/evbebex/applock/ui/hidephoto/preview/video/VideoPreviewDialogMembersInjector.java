/*
 * Injects a VideoProgressDialogFragment in two steps: first the Android injector it inherits from
 * DaggerAppCompatDialogFragment, then a ViewModelProvider.Factory into its factory field. Both
 * values come from providers stored at construction and are fetched again on each injectMembers
 * call. The static create and injectViewModelFactory methods let callers build the injector, or
 * set the field, without going through an instance of this class.
 */
package com.evbebex.applock.ui.hidephoto.preview.video;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class VideoPreviewDialogMembersInjector
    implements MembersInjector<VideoProgressDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> childInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public VideoPreviewDialogMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.childInjectorProvider = childInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VideoProgressDialogFragment> create(
      Provider<DispatchingAndroidInjector<Object>> childInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new VideoPreviewDialogMembersInjector(childInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(VideoProgressDialogFragment instance) {
    // Injects the inherited Android injector.
    dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, childInjectorProvider.get());
    // Runs after the inherited injector is set, so if the first provider throws, the factory field
    // stays unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      VideoProgressDialogFragment instance, ViewModelProvider.Factory factory) {
    // Writes the field directly, so factory must remain visible from this package.
    instance.factory = factory;
  }
}
