/*
 * Registers GuideAppListFragment with dagger.android, putting its subcomponent factory into the
 * injector-factory map under the fragment class. The dispatching injector retrieves it by the
 * runtime class of the fragment being injected.
 */
package com.evbebex.applock.ui.guide;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.evbebex.applock.viewmodel.TargetMarker;

import dagger.android.AndroidInjector;

@Module(subcomponents = GuideFragmentModule.GuideFragmentSubcomponent.class)
public abstract class GuideFragmentModule {
  /**
   * Never instantiated; only the abstract binding is used.
   */
  private GuideFragmentModule() {}

  @Binds
  @ClassKey(GuideAppListFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindInjectorFactory(
      GuideFragmentSubcomponent.GuideFragmentSubcomponentBuilder builder);

  @Subcomponent
  @TargetMarker
  public interface GuideFragmentSubcomponent extends AndroidInjector<GuideAppListFragment> {
    /**
     * Its create method builds a subcomponent for one GuideAppListFragment.
     */
    @Subcomponent.Factory
    interface GuideFragmentSubcomponentBuilder extends AndroidInjector.Factory<GuideAppListFragment> {}
  }
}
