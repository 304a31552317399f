/*
 * Registers SecurityQuestionFragment with dagger.android: its subcomponent factory goes into the
 * injector-factory map under that fragment class. The dispatching injector picks it by the
 * fragment's runtime class, and the subcomponent built from it injects the fragment.
 */
package com.evbebex.applock.ui.guide;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.evbebex.applock.viewmodel.TargetMarker;

import dagger.android.AndroidInjector;

@Module(subcomponents = GuideTutorialFragmentModule.GuideTutorialFragmentSubcomponent.class)
public abstract class GuideTutorialFragmentModule {
  /**
   * Private constructor; the module holds only an abstract binding.
   */
  private GuideTutorialFragmentModule() {}

  @Binds
  @ClassKey(SecurityQuestionFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindInjectorFactory(
      GuideTutorialFragmentSubcomponent.GuideTutorialFragmentSubcomponentBuilder builder);

  @Subcomponent
  @TargetMarker
  public interface GuideTutorialFragmentSubcomponent
      extends AndroidInjector<SecurityQuestionFragment> {
    /**
     * Its create method, from AndroidInjector.Factory, builds a subcomponent for one fragment
     * instance.
     */
    @Subcomponent.Factory
    interface GuideTutorialFragmentSubcomponentBuilder
        extends AndroidInjector.Factory<SecurityQuestionFragment> {}
  }
}
