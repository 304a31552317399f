/*
 * Declares a subcomponent for injecting VideoPreviewFragment and puts its factory into the
 * class-keyed map. This lets a DispatchingAndroidInjector find the right injector for that
 * fragment at runtime.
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
      VideoPreviewFragmentModule.VideoPreviewFragmentSubcomponent.class
    }
)
public abstract class VideoPreviewFragmentModule {
  private VideoPreviewFragmentModule() {
  }

  @Binds
  @IntoMap
  @ClassKey(VideoPreviewFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(VideoPreviewFragmentSubcomponent.VideoPreviewFragmentSubcomponentBuilder builder);

  // Extending AndroidInjector makes this subcomponent's inject method take a VideoPreviewFragment,
  // and the nested factory is what the map binding above exposes.
  @Subcomponent
  @RuntimeTargetMarker
  public  interface VideoPreviewFragmentSubcomponent extends AndroidInjector<VideoPreviewFragment> {
    @Subcomponent.Factory
    interface VideoPreviewFragmentSubcomponentBuilder extends AndroidInjector.Factory<VideoPreviewFragment> {
    }
  }
}
