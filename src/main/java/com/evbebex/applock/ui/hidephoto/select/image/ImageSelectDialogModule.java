/*
 * Connects ImageSelectDialog to Dagger's Android injection. The subcomponent below injects one
 * dialog, and its factory is bound into the class-keyed map that is consulted when an
 * ImageSelectDialog requests injection.
 */
package com.evbebex.applock.ui.hidephoto.select.image;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import dagger.Subcomponent;
import com.evbebex.applock.viewmodel.RuntimeTargetMarker;

@Module(
    subcomponents = {
      ImageSelectDialogModule.ImageSelectDialogSubcomponent.class
    }
)
public abstract class ImageSelectDialogModule {
  private ImageSelectDialogModule() {
  }

  @Binds
  @IntoMap
  @ClassKey(ImageSelectDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ImageSelectDialogSubcomponent.ImageSelectDialogSubcomponentBuilder builder);

  @Subcomponent
  @RuntimeTargetMarker
  public  interface ImageSelectDialogSubcomponent extends AndroidInjector<ImageSelectDialog> {
    /**
     * Annotated as a Subcomponent.Factory, so Dagger implements its inherited create method, which
     * takes the dialog instance.
     */
    @Subcomponent.Factory
    interface ImageSelectDialogSubcomponentBuilder extends AndroidInjector.Factory<ImageSelectDialog> {
    }
  }
}
