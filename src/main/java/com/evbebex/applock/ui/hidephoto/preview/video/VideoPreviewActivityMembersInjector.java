/*
 * Fills in the dependencies of a VideoPriviewActivity when Dagger asks it to inject one. Only the
 * Android injector inherited from DaggerAppCompatActivity is set, because no view-model factory is
 * passed to this class. The provider is kept and read again on every injection.
 */
package com.evbebex.applock.ui.hidephoto.preview.video;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class VideoPreviewActivityMembersInjector
    implements MembersInjector<VideoPriviewActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> childInjectorProvider;

  public VideoPreviewActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childInjectorProvider) {
    this.childInjectorProvider = childInjectorProvider;
  }

  public static MembersInjector<VideoPriviewActivity> create(
      Provider<DispatchingAndroidInjector<Object>> childInjectorProvider) {
    return new VideoPreviewActivityMembersInjector(childInjectorProvider);
  }

  /**
   * Calls childInjectorProvider.get() once per injection, so each activity gets whatever the
   * provider returns at that moment.
   */
  @Override
  public void injectMembers(VideoPriviewActivity instance) {
    // Injects the inherited Android injector.
    dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, childInjectorProvider.get());
  }
}
