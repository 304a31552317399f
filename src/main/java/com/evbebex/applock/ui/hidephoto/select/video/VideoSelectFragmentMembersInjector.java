/*
 * Fills in VideoSelectFragment's dependencies in order: first the Android injector owned by its
 * DaggerFragment supertype, then the ViewModelProvider.Factory kept in viewModelFactory. Nothing
 * is cached between calls, and every injectMembers call reads each stored provider once.
 */
package com.evbebex.applock.ui.hidephoto.select.video;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class VideoSelectFragmentMembersInjector
    implements MembersInjector<VideoSelectFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> childInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public VideoSelectFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.childInjectorProvider = childInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static entry point that builds a new injector around the two given providers.
   */
  public static MembersInjector<VideoSelectFragment> create(
      Provider<DispatchingAndroidInjector<Object>> childInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new VideoSelectFragmentMembersInjector(childInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(VideoSelectFragment instance) {
    // Injects the inherited Android injector.
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, childInjectorProvider.get());
    // Second step, reached only when the inherited injector was set without an exception.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      VideoSelectFragment instance, ViewModelProvider.Factory factory) {
    // Writes the field directly, so VideoSelectFragment.viewModelFactory must stay non-private for
    // this to compile.
    instance.viewModelFactory = factory;
  }
}
