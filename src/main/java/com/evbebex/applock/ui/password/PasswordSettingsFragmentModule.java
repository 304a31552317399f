/*
 * Registers an injector factory for PatternFragment with dagger.android. The abstract binding adds
 * the nested subcomponent's factory to the map keyed by PatternFragment.class. The dispatching
 * injector uses that entry to build the subcomponent that injects such a fragment.
 */
package com.evbebex.applock.ui.password;

import com.evbebex.applock.viewmodel.TargetMarker;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = {
      PasswordSettingsFragmentModule.PasswordSettingsFragmentSubcomponent.class,
    })
public abstract class PasswordSettingsFragmentModule {
  // The constructor is private since the module is never instantiated.
  private PasswordSettingsFragmentModule() {}

  @Binds
  @IntoMap
  @ClassKey(PatternFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PasswordSettingsFragmentSubcomponent.Builder builder);

  // The subcomponent is annotated with TargetMarker and injects only PatternFragment.
  @Subcomponent
  @TargetMarker
  public interface PasswordSettingsFragmentSubcomponent extends AndroidInjector<PatternFragment> {

    @Subcomponent.Factory
    public interface Builder extends AndroidInjector.Factory<PatternFragment> {}
  }
}
