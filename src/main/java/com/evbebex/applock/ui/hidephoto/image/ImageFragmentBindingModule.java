/*
 * Registers HiddenPhotoFragment with dagger.android. The module declares ImageFragmentSubcomponent
 * and binds its factory into the class-keyed injector map. A DispatchingAndroidInjector given a
 * HiddenPhotoFragment then builds this subcomponent, whose members injection fills the fragment.
 */
package com.evbebex.applock.ui.hidephoto.image;

import com.evbebex.applock.viewmodel.RuntimeTargetMarker;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector factory for {@link HiddenPhotoFragment} to the Android injector map.
 */
@Module(
    subcomponents = ImageFragmentBindingModule.ImageFragmentSubcomponent.class
)
public abstract class ImageFragmentBindingModule {
  private ImageFragmentBindingModule() {}

  @Subcomponent
  @RuntimeTargetMarker
  public interface ImageFragmentSubcomponent extends AndroidInjector<HiddenPhotoFragment> {

    /**
     * Dagger implements this factory; its create method, inherited from AndroidInjector.Factory,
     * takes the fragment instance.
     */
    @Subcomponent.Factory
    interface ImageFragmentSubcomponentBuilder extends
        AndroidInjector.Factory<HiddenPhotoFragment> {
    }
  }

  @Binds
  @IntoMap
  @ClassKey(HiddenPhotoFragment.class)
  abstract AndroidInjector.Factory<?> bindHiddenPhotoFragmentInjectorFactory(
      ImageFragmentSubcomponent.ImageFragmentSubcomponentBuilder builder);
}
