/*
 * Connects VideoSelectDialog to Android injection. It declares a subcomponent that injects one
 * dialog and binds that subcomponent's factory into the class-keyed injector map.
 */
package com.evbebex.applock.ui.hidephoto.select.video;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import dagger.Subcomponent;
import com.evbebex.applock.viewmodel.RuntimeTargetMarker;

@Module(
    subcomponents = {
      VideoSelectDialogModule.VideoSelectDialogSubcomponent.class
    }
)
public abstract class VideoSelectDialogModule {
  private VideoSelectDialogModule() {
  }

  // Keyed by VideoSelectDialog.class, so only a dialog whose runtime class is exactly
  // VideoSelectDialog is routed to this factory.
  @Binds
  @IntoMap
  @ClassKey(VideoSelectDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(VideoSelectDialogSubcomponent.VideoSelectDialogSubcomponentBuilder builder);

  @Subcomponent
  @RuntimeTargetMarker
  public  interface VideoSelectDialogSubcomponent extends AndroidInjector<VideoSelectDialog> {
    @Subcomponent.Factory
    interface VideoSelectDialogSubcomponentBuilder extends AndroidInjector.Factory<VideoSelectDialog> {
    }
  }
}
