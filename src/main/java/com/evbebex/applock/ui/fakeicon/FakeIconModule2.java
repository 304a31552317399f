/*
 * Registers FakeIconFragment with dagger.android: the bound subcomponent factory is put into the
 * injector-factory map under the fragment's class. The dispatching injector finds that factory by
 * the runtime class of the fragment being injected.
 */
package com.evbebex.applock.ui.fakeicon;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.evbebex.applock.viewmodel.RuntimeTargetMarker;

import dagger.android.AndroidInjector;

@Module(subcomponents = FakeIconModule2.FakeIconSubcomponent.class)
public abstract class FakeIconModule2 {
  /**
   * Private constructor, because the module is only read by Dagger at build time and never
   * instantiated.
   */
  private FakeIconModule2() {}

  @Binds
  @ClassKey(FakeIconFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindInjectorFactory(
      FakeIconSubcomponent.FakeIconSubcomponentBuilder builder);

  @Subcomponent
  @RuntimeTargetMarker
  public interface FakeIconSubcomponent extends AndroidInjector<FakeIconFragment> {
    /**
     * Its create method, inherited from AndroidInjector.Factory, builds a subcomponent for one
     * fragment instance.
     */
    @Subcomponent.Factory
    interface FakeIconSubcomponentBuilder extends AndroidInjector.Factory<FakeIconFragment> {}
  }
}
