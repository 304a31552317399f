/*
 * Registers an injector factory for PinFragment with dagger.android. The binding method adds the
 * nested subcomponent's factory to the map keyed by PinFragment.class. The dispatching injector
 * looks up that key when such a fragment requests injection.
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
      PasswordSettingsFragmentModule2.PasswordSettingsFragmentSubcomponent2.class,
    })
public abstract class PasswordSettingsFragmentModule2 {
  // A private constructor, because only abstract bindings are declared.
  private PasswordSettingsFragmentModule2() {}

  @Binds
  @IntoMap
  @ClassKey(PinFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PasswordSettingsFragmentSubcomponent2.Builder builder);

  // The subcomponent carries TargetMarker and injects only PinFragment.
  @Subcomponent
  @TargetMarker
  public interface PasswordSettingsFragmentSubcomponent2 extends AndroidInjector<PinFragment> {

    @Subcomponent.Factory
    public interface Builder extends AndroidInjector.Factory<PinFragment> {}
  }
}
