/*
 * Registers an injector factory for PasswordFragment with dagger.android. The abstract binding
 * adds the nested subcomponent's factory to the map keyed by PasswordFragment.class. The
 * dispatching injector reads that entry to build the subcomponent that injects such a fragment.
 */
package com.evbebex.applock.ui.password;

import com.evbebex.applock.viewmodel.RuntimeTargetMarker;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = {
      PasswordViewModelFragmentModule.PasswordViewModelFragmentSubcomponent.class,
    })
public abstract class PasswordViewModelFragmentModule {
  // A private constructor, since the module only carries abstract bindings.
  private PasswordViewModelFragmentModule() {}

  @Binds
  @IntoMap
  @ClassKey(PasswordFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PasswordViewModelFragmentSubcomponent.Builder builder);

  // The subcomponent carries RuntimeTargetMarker rather than TargetMarker and injects only
  // PasswordFragment.
  @Subcomponent
  @RuntimeTargetMarker
  public interface PasswordViewModelFragmentSubcomponent extends AndroidInjector<PasswordFragment> {

    @Subcomponent.Factory
    public interface Builder extends AndroidInjector.Factory<PasswordFragment> {}
  }
}
