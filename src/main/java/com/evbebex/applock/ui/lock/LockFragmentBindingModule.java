/*
 * Registers CoverFragment with dagger.android even though the module and subcomponent carry Lock
 * names. The map entry keyed by CoverFragment.class lets the DispatchingAndroidInjector find this
 * subcomponent's factory when a CoverFragment is injected.
 */
package com.evbebex.applock.ui.lock;

import com.evbebex.applock.viewmodel.RuntimeTargetMarker;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = LockFragmentBindingModule.LockFragmentSubcomponent.class)
public abstract class LockFragmentBindingModule {
  /**
   * Only the abstract binding is used, so the constructor stays private.
   */
  private LockFragmentBindingModule() {}

  @Binds
  @IntoMap
  @ClassKey(CoverFragment.class)
  abstract AndroidInjector.Factory<?> bindLockFragmentSubcomponentFactory(
      LockFragmentSubcomponent.Factory factory);

  @Subcomponent
  @RuntimeTargetMarker
  public interface LockFragmentSubcomponent extends AndroidInjector<CoverFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CoverFragment> {
    }
  }
}
