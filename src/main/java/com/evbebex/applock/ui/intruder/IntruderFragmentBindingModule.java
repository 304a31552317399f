/*
 * Ties IntruderFragment to its own subcomponent for dagger.android. The map entry keyed by
 * IntruderFragment.class lets the DispatchingAndroidInjector find the factory, create the
 * subcomponent and inject the fragment when the fragment triggers injection.
 */
package com.evbebex.applock.ui.intruder;

import com.evbebex.applock.viewmodel.RuntimeTargetMarker;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = IntruderFragmentBindingModule.IntruderFragmentSubcomponent.class)
public abstract class IntruderFragmentBindingModule {
  /**
   * Private because Dagger only reads the abstract bindings and never creates the module.
   */
  private IntruderFragmentBindingModule() {}

  @Binds
  @IntoMap
  @ClassKey(IntruderFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      IntruderFragmentSubcomponent.Factory factory);

  /**
   * The subcomponent declares no modules of its own, so everything injected into the fragment
   * comes from the parent graph.
   */
  @Subcomponent
  @RuntimeTargetMarker
  public interface IntruderFragmentSubcomponent extends AndroidInjector<IntruderFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<IntruderFragment> {
    }
  }
}
