/*
 * Registers UsagePermissionFragment with dagger.android by placing its subcomponent factory in the
 * injector-factory map, keyed by the fragment class. The dispatching injector finds the factory by
 * the fragment's runtime class.
 */
package com.evbebex.applock.ui.guide;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.evbebex.applock.viewmodel.TargetMarker;

import dagger.android.AndroidInjector;

@Module(subcomponents = GuideFinishFragmentModule.GuideFinishFragmentSubcomponent.class)
public abstract class GuideFinishFragmentModule {
  /**
   * Private constructor, since Dagger only reads this module's abstract binding.
   */
  private GuideFinishFragmentModule() {}

  @Binds
  @ClassKey(UsagePermissionFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindInjectorFactory(
      GuideFinishFragmentSubcomponent.GuideFinishFragmentSubcomponentBuilder builder);

  @Subcomponent
  @TargetMarker
  public interface GuideFinishFragmentSubcomponent extends AndroidInjector<UsagePermissionFragment> {
    /**
     * create, inherited from AndroidInjector.Factory, makes one subcomponent per fragment being
     * injected.
     */
    @Subcomponent.Factory
    interface GuideFinishFragmentSubcomponentBuilder
        extends AndroidInjector.Factory<UsagePermissionFragment> {}
  }
}
