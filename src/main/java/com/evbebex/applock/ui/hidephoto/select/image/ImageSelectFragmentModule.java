/*
 * Sets up the injection path for ImageSelectFragment. It declares a subcomponent that injects the
 * fragment and a map binding from the fragment's class to that subcomponent's factory.
 * DispatchingAndroidInjector looks this binding up by the fragment's runtime class.
 */
package com.evbebex.applock.ui.hidephoto.select.image;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import dagger.Subcomponent;
import com.evbebex.applock.viewmodel.RuntimeTargetMarker;

@Module(
    subcomponents = {
      ImageSelectFragmentModule.ImageSelectFragmentSubcomponent.class
    }
)
public abstract class ImageSelectFragmentModule {
  // The private constructor keeps this abstract module from being instantiated, since it only
  // carries bindings.
  private ImageSelectFragmentModule() {
  }

  @Binds
  @IntoMap
  @ClassKey(ImageSelectFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ImageSelectFragmentSubcomponent.ImageSelectFragmentSubcomponentBuilder builder);

  @Subcomponent
  @RuntimeTargetMarker
  public  interface ImageSelectFragmentSubcomponent extends AndroidInjector<ImageSelectFragment> {
    @Subcomponent.Factory
    interface ImageSelectFragmentSubcomponentBuilder extends AndroidInjector.Factory<ImageSelectFragment> {
    }
  }
}
