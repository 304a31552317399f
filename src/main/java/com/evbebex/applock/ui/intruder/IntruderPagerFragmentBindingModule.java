/*
 * Registers IntruderPagerFragment in the class-keyed map of subcomponent factories. When the
 * fragment requests injection, the DispatchingAndroidInjector uses the fragment's class to find
 * this factory and build the matching subcomponent, which then injects the fragment.
 */
package com.evbebex.applock.ui.intruder;

import com.evbebex.applock.viewmodel.RuntimeTargetMarker;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = IntruderPagerFragmentBindingModule.IntruderPagerFragmentSubcomponent.class)
public abstract class IntruderPagerFragmentBindingModule {
  /**
   * Dagger uses the abstract methods of the module, so no instance is ever needed.
   */
  private IntruderPagerFragmentBindingModule() {}

  @Binds
  @IntoMap
  @ClassKey(IntruderPagerFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      IntruderPagerFragmentSubcomponent.Factory factory);

  @Subcomponent
  @RuntimeTargetMarker
  public interface IntruderPagerFragmentSubcomponent extends AndroidInjector<IntruderPagerFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<IntruderPagerFragment> {
    }
  }
}
