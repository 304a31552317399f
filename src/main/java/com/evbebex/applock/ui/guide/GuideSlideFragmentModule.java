/*
 * Registers GuideFragment with dagger.android by putting its subcomponent factory in the
 * injector-factory map keyed by the fragment class. The dispatching injector looks the factory up
 * by the runtime class of the fragment.
 */
package com.evbebex.applock.ui.guide;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.evbebex.applock.viewmodel.TargetMarker;

import dagger.android.AndroidInjector;

@Module(subcomponents = GuideSlideFragmentModule.GuideSlideFragmentSubcomponent.class)
public abstract class GuideSlideFragmentModule {
  /**
   * Dagger reads this module but never constructs it.
   */
  private GuideSlideFragmentModule() {}

  @Binds
  @ClassKey(GuideFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindInjectorFactory(
      GuideSlideFragmentSubcomponent.GuideSlideFragmentSubcomponentBuilder builder);

  @Subcomponent
  @TargetMarker
  public interface GuideSlideFragmentSubcomponent extends AndroidInjector<GuideFragment> {
    /**
     * create, inherited from AndroidInjector.Factory, builds one subcomponent per GuideFragment.
     */
    @Subcomponent.Factory
    interface GuideSlideFragmentSubcomponentBuilder extends AndroidInjector.Factory<GuideFragment> {}
  }
}
