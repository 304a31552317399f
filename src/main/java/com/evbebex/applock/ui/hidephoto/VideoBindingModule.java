/*
 * Registers HideVideoFragment with dagger.android. VideoSubcomponent becomes a child of whatever
 * component installs this module, and its factory is placed in the class-keyed injector map so a
 * DispatchingAndroidInjector can build it for a HideVideoFragment.
 */
package com.evbebex.applock.ui.hidephoto;

import com.evbebex.applock.viewmodel.TargetMarker;
import com.evbebex.applock.ui.hidephoto.video.HideVideoFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector factory for {@link HideVideoFragment} to the Android injector map.
 */
@Module(
    subcomponents = VideoBindingModule.VideoSubcomponent.class
)
public abstract class VideoBindingModule {
  private VideoBindingModule() {}

  @Subcomponent
  @TargetMarker
  public interface VideoSubcomponent extends AndroidInjector<HideVideoFragment> {

    @Subcomponent.Factory
    public interface VideoSubcomponentBuilder extends AndroidInjector.Factory<HideVideoFragment> {
    }
  }

  /**
   * The key is the exact class, so an instance of another class, even a subclass, gets no entry
   * from this binding.
   */
  @Binds
  @IntoMap
  @ClassKey(HideVideoFragment.class)
  abstract AndroidInjector.Factory<?> bindVideoActivityInjectorFactory(
      VideoSubcomponent.VideoSubcomponentBuilder builder);
}
