/*
 * Registers ForgotPsdFragment with dagger.android by placing its subcomponent factory in the
 * injector-factory map keyed by the fragment class. The dispatching injector looks that key up
 * using the runtime class of the fragment.
 */
package com.evbebex.applock.ui.forgotpsd;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.evbebex.applock.viewmodel.RuntimeTargetMarker;

import dagger.android.AndroidInjector;

@Module(subcomponents = ForgotPsdModule2.ForgotPsdSubcomponent.class)
public abstract class ForgotPsdModule2 {
  /**
   * Never constructed; Dagger only reads the abstract binding.
   */
  private ForgotPsdModule2() {}

  @Binds
  @ClassKey(ForgotPsdFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindInjectorFactory(
      ForgotPsdSubcomponent.ForgotPsdSubcomponentBuilder builder);

  @Subcomponent
  @RuntimeTargetMarker
  public interface ForgotPsdSubcomponent extends AndroidInjector<ForgotPsdFragment> {
    @Subcomponent.Factory
    interface ForgotPsdSubcomponentBuilder extends AndroidInjector.Factory<ForgotPsdFragment> {}
  }
}
