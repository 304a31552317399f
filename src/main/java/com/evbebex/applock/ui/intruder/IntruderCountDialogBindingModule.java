/*
 * Registers IntruderCountDialog with dagger.android. The bind method puts the dialog's
 * subcomponent factory into a class-keyed map, and the DispatchingAndroidInjector looks up that
 * entry by the dialog's class when the dialog asks to be injected.
 */
package com.evbebex.applock.ui.intruder;

import com.evbebex.applock.viewmodel.RuntimeTargetMarker;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = IntruderCountDialogBindingModule.IntruderCountDialogSubcomponent.class)
public abstract class IntruderCountDialogBindingModule {
  /**
   * The module has only abstract bindings, so it is never instantiated.
   */
  private IntruderCountDialogBindingModule() {}

  @Binds
  @IntoMap
  @ClassKey(IntruderCountDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      IntruderCountDialogSubcomponent.Factory factory);

  @Subcomponent
  @RuntimeTargetMarker
  public interface IntruderCountDialogSubcomponent extends AndroidInjector<IntruderCountDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<IntruderCountDialog> {
    }
  }
}
