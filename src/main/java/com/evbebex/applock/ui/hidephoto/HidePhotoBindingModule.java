/*
 * Registers VaultMainFragment with dagger.android. The module names a subcomponent whose factory
 * is bound into the class-keyed injector map. A DispatchingAndroidInjector handed a
 * VaultMainFragment finds this factory, builds the subcomponent and injects the fragment.
 */
package com.evbebex.applock.ui.hidephoto;

import com.evbebex.applock.viewmodel.RuntimeTargetMarker;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector factory for {@link VaultMainFragment} to the Android injector map.
 */
@Module(
    subcomponents = HidePhotoBindingModule.HidePhotoSubcomponent.class
)
public abstract class HidePhotoBindingModule {
  /**
   * Private constructor because the module has only abstract bindings and is never instantiated.
   */
  private HidePhotoBindingModule() {}

  @Subcomponent
  @RuntimeTargetMarker
  public interface HidePhotoSubcomponent extends AndroidInjector<VaultMainFragment> {

    @Subcomponent.Factory
    interface HidePhotoSubcomponentBuilder extends AndroidInjector.Factory<VaultMainFragment> {
    }
  }

  @Binds
  @IntoMap
  @ClassKey(VaultMainFragment.class)
  abstract AndroidInjector.Factory<?> bindHidePhotoActivityInjectorFactory(
      HidePhotoSubcomponent.HidePhotoSubcomponentBuilder builder);
}
