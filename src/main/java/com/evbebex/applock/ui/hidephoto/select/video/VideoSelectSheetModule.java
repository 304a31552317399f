/*
 * Registers injection for VideoSelectFragment2. A subcomponent injects the fragment, and its
 * factory is bound into the class-keyed map that DispatchingAndroidInjector reads at runtime.
 */
package com.evbebex.applock.ui.hidephoto.select.video;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import dagger.Subcomponent;
import com.evbebex.applock.viewmodel.RuntimeTargetMarker;

@Module(
    subcomponents = {
      VideoSelectSheetModule.VideoSelectSheetSubcomponent.class
    }
)
public abstract class VideoSelectSheetModule {
  private VideoSelectSheetModule() {
  }

  // Keyed by VideoSelectFragment2.class, so a second map entry with this key anywhere in the same
  // graph fails the Dagger build.
  @Binds
  @IntoMap
  @ClassKey(VideoSelectFragment2.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(VideoSelectSheetSubcomponent.VideoSelectSheetSubcomponentBuilder builder);

  @Subcomponent
  @RuntimeTargetMarker
  public  interface VideoSelectSheetSubcomponent extends AndroidInjector<VideoSelectFragment2> {
    @Subcomponent.Factory
    interface VideoSelectSheetSubcomponentBuilder extends AndroidInjector.Factory<VideoSelectFragment2> {
    }
  }
}
