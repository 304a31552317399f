/*
 * Registers SetPasswordFragment with dagger.android: its subcomponent factory is placed in the
 * injector-factory map under the fragment's class. The key class comes from the setpswd package,
 * while the module itself sits in forgotpsd.
 */
package com.evbebex.applock.ui.forgotpsd;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.evbebex.applock.ui.setpswd.SetPasswordFragment;
import com.evbebex.applock.viewmodel.RuntimeTargetMarker;

import dagger.android.AndroidInjector;

@Module(subcomponents = SetPswdModule.SetPswdSubcomponent.class)
public abstract class SetPswdModule {
  /**
   * Private constructor, since the module only declares an abstract binding.
   */
  private SetPswdModule() {}

  @Binds
  @ClassKey(SetPasswordFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindInjectorFactory(
      SetPswdSubcomponent.SetPswdSubcomponentBuilder builder);

  @Subcomponent
  @RuntimeTargetMarker
  public interface SetPswdSubcomponent extends AndroidInjector<SetPasswordFragment> {
    /**
     * Its inherited create method builds one subcomponent per SetPasswordFragment being injected.
     */
    @Subcomponent.Factory
    interface SetPswdSubcomponentBuilder extends AndroidInjector.Factory<SetPasswordFragment> {}
  }
}
