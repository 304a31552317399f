/*
 * Registers HidePhotoFragment with dagger.android by binding its subcomponent factory into the
 * class-keyed injector map under HidePhotoFragment.class. When a DispatchingAndroidInjector
 * receives a HidePhotoFragment, it looks up this entry, builds ImageSubcomponent and uses it to
 * inject the fragment.
 */
package com.evbebex.applock.ui.hidephoto;

import com.evbebex.applock.viewmodel.TargetMarker;
import com.evbebex.applock.ui.hidephoto.image.HidePhotoFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector factory for {@link HidePhotoFragment} to the Android injector map.
 */
@Module(
    subcomponents = ImageBindingModule.ImageSubcomponent.class
)
public abstract class ImageBindingModule {
  private ImageBindingModule() {}

  @Subcomponent
  @TargetMarker
  public interface ImageSubcomponent extends AndroidInjector<HidePhotoFragment> {

    @Subcomponent.Factory
    public interface ImageSubcomponentBuilder extends AndroidInjector.Factory<HidePhotoFragment> {
    }
  }

  @Binds
  @IntoMap
  @ClassKey(HidePhotoFragment.class)
  abstract AndroidInjector.Factory<?> bindImageActivityInjectorFactory(
      ImageSubcomponent.ImageSubcomponentBuilder builder);
}
