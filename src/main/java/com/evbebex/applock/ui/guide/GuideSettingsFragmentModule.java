/*
 * Registers GuideTutorialFragment with dagger.android: the subcomponent factory enters the
 * injector-factory map under that fragment class. The dispatching injector fetches it by the
 * fragment's runtime class, then creates a subcomponent and injects the fragment with it.
 */
package com.evbebex.applock.ui.guide;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.evbebex.applock.viewmodel.RuntimeTargetMarker;

import dagger.android.AndroidInjector;

@Module(subcomponents = GuideSettingsFragmentModule.GuideSettingsFragmentSubcomponent.class)
public abstract class GuideSettingsFragmentModule {
  /**
   * Private constructor, because the module only carries the abstract binding.
   */
  private GuideSettingsFragmentModule() {}

  @Binds
  @ClassKey(GuideTutorialFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindInjectorFactory(
      GuideSettingsFragmentSubcomponent.GuideSettingsFragmentSubcomponentBuilder builder);

  @Subcomponent
  @RuntimeTargetMarker
  public interface GuideSettingsFragmentSubcomponent
      extends AndroidInjector<GuideTutorialFragment> {
    /**
     * Its inherited create method yields a fresh subcomponent for each fragment instance passed
     * in.
     */
    @Subcomponent.Factory
    interface GuideSettingsFragmentSubcomponentBuilder
        extends AndroidInjector.Factory<GuideTutorialFragment> {}
  }
}
