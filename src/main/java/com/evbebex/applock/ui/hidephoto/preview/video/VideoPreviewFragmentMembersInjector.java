/*
 * Supplies the two injected dependencies of a VideoPreviewFragment: first the Android injector
 * kept by its DaggerFragment supertype, then the ViewModelProvider.Factory stored in its factory
 * field. Both values are read from the providers given at construction, once per injectMembers
 * call, so nothing is cached here between fragments.
 */
package com.evbebex.applock.ui.hidephoto.preview.video;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class VideoPreviewFragmentMembersInjector
    implements MembersInjector<VideoPreviewFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> childInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public VideoPreviewFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.childInjectorProvider = childInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VideoPreviewFragment> create(
      Provider<DispatchingAndroidInjector<Object>> childInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new VideoPreviewFragmentMembersInjector(childInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(VideoPreviewFragment instance) {
    // Injects the inherited Android injector.
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, childInjectorProvider.get());
    // The view-model factory is assigned only after the supertype injector, so a failure in the
    // first provider leaves factory unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      VideoPreviewFragment instance, ViewModelProvider.Factory factory) {
    // Writes the field directly, so renaming VideoPreviewFragment.factory or making it private
    // breaks this line.
    instance.factory = factory;
  }
}
