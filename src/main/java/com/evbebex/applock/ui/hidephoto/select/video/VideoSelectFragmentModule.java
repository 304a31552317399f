/*
 * Declares the subcomponent used to inject VideoSelectFragment and binds its factory into the
 * class-keyed map. A DispatchingAndroidInjector can then find that fragment's injector from its
 * runtime class.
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
      VideoSelectFragmentModule.VideoSelectFragmentSubcomponent.class
    }
)
public abstract class VideoSelectFragmentModule {
  private VideoSelectFragmentModule() {
  }

  @Binds
  @IntoMap
  @ClassKey(VideoSelectFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(VideoSelectFragmentSubcomponent.VideoSelectFragmentSubcomponentBuilder builder);

  // The subcomponent's inject method accepts only VideoSelectFragment, which matches the ClassKey
  // above.
  @Subcomponent
  @RuntimeTargetMarker
  public  interface VideoSelectFragmentSubcomponent extends AndroidInjector<VideoSelectFragment> {
    @Subcomponent.Factory
    interface VideoSelectFragmentSubcomponentBuilder extends AndroidInjector.Factory<VideoSelectFragment> {
    }
  }
}
