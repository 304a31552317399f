/*
 * Registers an injector factory for MagicCoverFragment with dagger.android. The binding method
 * places the nested subcomponent's factory into a multibound map keyed by
 * MagicCoverFragment.class. The dispatching injector looks up that key when such a fragment asks
 * to be injected, then creates a subcomponent that injects it.
 */
package com.evbebex.applock.ui.magic;

import com.evbebex.applock.viewmodel.RuntimeTargetMarker;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = {
      MagicCoverActivityModule.MagicCoverActivitySubcomponent.class,
    })
public abstract class MagicCoverActivityModule {
  // The constructor is private because the module holds only abstract bindings and is never
  // instantiated.
  private MagicCoverActivityModule() {}

  // @Binds exposes the subcomponent factory as the map value with no hand-written implementation.
  @Binds
  @IntoMap
  @ClassKey(MagicCoverFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MagicCoverActivitySubcomponent.Builder builder);

  @Subcomponent
  @RuntimeTargetMarker
  public interface MagicCoverActivitySubcomponent extends AndroidInjector<MagicCoverFragment> {

    @Subcomponent.Factory
    public interface Builder extends AndroidInjector.Factory<MagicCoverFragment> {}
  }
}
