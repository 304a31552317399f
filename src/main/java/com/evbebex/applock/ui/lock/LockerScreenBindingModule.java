/*
 * Registers LockFragment with dagger.android under the LockerScreen subcomponent. The bind method
 * stores the subcomponent factory in the class-keyed map under LockFragment.class, and the
 * DispatchingAndroidInjector uses that entry to build the subcomponent when a LockFragment asks to
 * be injected.
 */
package com.evbebex.applock.ui.lock;

import com.evbebex.applock.viewmodel.RuntimeTargetMarker;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = LockerScreenBindingModule.LockerScreenSubcomponent.class)
public abstract class LockerScreenBindingModule {
  /**
   * Never instantiated; Dagger only processes the abstract binding.
   */
  private LockerScreenBindingModule() {}

  @Binds
  @IntoMap
  @ClassKey(LockFragment.class)
  abstract AndroidInjector.Factory<?> bindLockerScreenSubcomponentFactory(
      LockerScreenSubcomponent.Factory factory);

  @Subcomponent
  @RuntimeTargetMarker
  public interface LockerScreenSubcomponent extends AndroidInjector<LockFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LockFragment> {
    }
  }
}
