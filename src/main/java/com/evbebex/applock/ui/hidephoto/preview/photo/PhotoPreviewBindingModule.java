/*
 * Registers PhotoPreviewFragment with dagger.android. PhotoPreviewSubcomponent becomes a child of
 * the component that installs this module, and its factory is stored in the class-keyed injector
 * map, where a DispatchingAndroidInjector finds it when asked to inject a PhotoPreviewFragment.
 */
package com.evbebex.applock.ui.hidephoto.preview.photo;

import com.evbebex.applock.viewmodel.RuntimeTargetMarker;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector factory for {@link PhotoPreviewFragment} to the Android injector map.
 */
@Module(
    subcomponents = PhotoPreviewBindingModule.PhotoPreviewSubcomponent.class
)
public abstract class PhotoPreviewBindingModule {
  private PhotoPreviewBindingModule() {}

  @Subcomponent
  @RuntimeTargetMarker
  public interface PhotoPreviewSubcomponent extends AndroidInjector<PhotoPreviewFragment> {

    @Subcomponent.Factory
    interface PhotoPreviewSubcomponentBuilder extends
        AndroidInjector.Factory<PhotoPreviewFragment> {
    }
  }

  /**
   * Without this entry, injecting a PhotoPreviewFragment through dagger.android would find no
   * factory and fail.
   */
  @Binds
  @IntoMap
  @ClassKey(PhotoPreviewFragment.class)
  abstract AndroidInjector.Factory<?> bindPhotoPreviewFragmentInjectorFactory(
      PhotoPreviewSubcomponent.PhotoPreviewSubcomponentBuilder builder);
}
