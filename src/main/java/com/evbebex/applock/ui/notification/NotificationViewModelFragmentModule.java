/*
 * Registers an injector factory for NotificationHideFragment with dagger.android. The binding
 * method adds the nested subcomponent's factory to the map keyed by
 * NotificationHideFragment.class. The dispatching injector reads that entry to create the
 * subcomponent that injects such a fragment.
 */
package com.evbebex.applock.ui.notification;

import com.evbebex.applock.viewmodel.RuntimeTargetMarker;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = {
      NotificationViewModelFragmentModule.NotificationViewModelFragmentSubcomponent.class,
    })
public abstract class NotificationViewModelFragmentModule {
  // The constructor is private because the module is never instantiated; only its abstract
  // bindings are used.
  private NotificationViewModelFragmentModule() {}

  @Binds
  @IntoMap
  @ClassKey(NotificationHideFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NotificationViewModelFragmentSubcomponent.Builder builder);

  // The subcomponent is annotated with RuntimeTargetMarker and injects only
  // NotificationHideFragment.
  @Subcomponent
  @RuntimeTargetMarker
  public interface NotificationViewModelFragmentSubcomponent extends AndroidInjector<NotificationHideFragment> {

    @Subcomponent.Factory
    public interface Builder extends AndroidInjector.Factory<NotificationHideFragment> {}
  }
}
