/*
 * Registers how VideoProgressDialogFragment instances get injected. It declares a subcomponent for
 * the fragment and binds that subcomponent's factory into the class-keyed map that a
 * DispatchingAndroidInjector searches when such a fragment asks to be injected.
 */
package com.evbebex.applock.ui.hidephoto.preview.video;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import dagger.Subcomponent;
import com.evbebex.applock.viewmodel.RuntimeTargetMarker;

@Module(
    subcomponents = {
      VideoPreviewDialogModule.VideoPreviewDialogSubcomponent.class
    }
)
public abstract class VideoPreviewDialogModule {
  private VideoPreviewDialogModule() {
  }

  // The ClassKey must name the exact fragment class, and a second binding with the same key in one
  // map fails the Dagger build.
  @Binds
  @IntoMap
  @ClassKey(VideoProgressDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(VideoPreviewDialogSubcomponent.VideoPreviewDialogSubcomponentBuilder builder);

  @Subcomponent
  @RuntimeTargetMarker
  public  interface VideoPreviewDialogSubcomponent extends AndroidInjector<VideoProgressDialogFragment> {
    @Subcomponent.Factory
    interface VideoPreviewDialogSubcomponentBuilder extends AndroidInjector.Factory<VideoProgressDialogFragment> {
    }
  }
}
