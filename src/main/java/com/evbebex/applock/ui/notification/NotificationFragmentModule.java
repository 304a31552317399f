/*
 * Registers an injector factory for NotificationHideTipFragment with dagger.android. The abstract
 * binding adds the nested subcomponent's factory to the map keyed by
 * NotificationHideTipFragment.class. The dispatching injector uses that map entry to build a
 * subcomponent whenever such a fragment needs injecting.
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
      NotificationFragmentModule.NotificationFragmentSubcomponent.class,
    })
public abstract class NotificationFragmentModule {
  // A private constructor, since the module only declares abstract bindings.
  private NotificationFragmentModule() {}

  @Binds
  @IntoMap
  @ClassKey(NotificationHideTipFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NotificationFragmentSubcomponent.Builder builder);

  // The subcomponent carries the RuntimeTargetMarker annotation and injects only
  // NotificationHideTipFragment.
  @Subcomponent
  @RuntimeTargetMarker
  public interface NotificationFragmentSubcomponent extends AndroidInjector<NotificationHideTipFragment> {

    @Subcomponent.Factory
    public interface Builder extends AndroidInjector.Factory<NotificationHideTipFragment> {}
  }
}
