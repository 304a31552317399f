/*
 * Registers an injector factory for PatternUnlockFragment with dagger.android. The abstract
 * binding adds the nested subcomponent's factory to the map keyed by PatternUnlockFragment.class.
 * The dispatching injector consults that map when such a fragment is injected.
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
      PasswordActivityModule.PasswordActivitySubcomponent.class,
    })
public abstract class PasswordActivityModule {
  // A private constructor, since only abstract bindings are declared.
  private PasswordActivityModule() {}

  @Binds
  @IntoMap
  @ClassKey(PatternUnlockFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PasswordActivitySubcomponent.Builder builder);

  // The subcomponent carries TargetMarker rather than RuntimeTargetMarker and injects only
  // PatternUnlockFragment.
  @Subcomponent
  @TargetMarker
  public interface PasswordActivitySubcomponent extends AndroidInjector<PatternUnlockFragment> {

    @Subcomponent.Factory
    public interface Builder extends AndroidInjector.Factory<PatternUnlockFragment> {}
  }
}
