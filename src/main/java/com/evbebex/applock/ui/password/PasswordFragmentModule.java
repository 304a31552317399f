/*
 * Registers an injector factory for PinUnlockFragment with dagger.android. The binding method adds
 * the nested subcomponent's factory to the map keyed by PinUnlockFragment.class. The dispatching
 * injector uses that entry when such a fragment asks to be injected.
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
      PasswordFragmentModule.PasswordFragmentSubcomponent.class,
    })
public abstract class PasswordFragmentModule {
  // A private constructor, because the module only declares abstract bindings.
  private PasswordFragmentModule() {}

  @Binds
  @IntoMap
  @ClassKey(PinUnlockFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PasswordFragmentSubcomponent.Builder builder);

  // The subcomponent carries TargetMarker and injects only PinUnlockFragment.
  @Subcomponent
  @TargetMarker
  public interface PasswordFragmentSubcomponent extends AndroidInjector<PinUnlockFragment> {

    @Subcomponent.Factory
    public interface Builder extends AndroidInjector.Factory<PinUnlockFragment> {}
  }
}
