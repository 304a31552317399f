/*
 * Registers a Dagger subcomponent for IntruderPhotoDialog and puts its factory into the
 * class-keyed AndroidInjector.Factory map, so dispatching injection can find it by the dialog's
 * class.
 */
package com.evbebex.applock.ui.home;

import com.evbebex.applock.viewmodel.RuntimeTargetMarker;
import com.evbebex.applock.ui.intruder.IntruderPhotoDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {IntruderDetailActivityModule.IntruderDetailActivitySubcomponent.class})
public abstract class IntruderDetailActivityModule {

    // Private constructor: the module is never instantiated, since its only binding method is
    // abstract.
    private IntruderDetailActivityModule() {
    }

    @Binds
    @IntoMap
    @ClassKey(IntruderPhotoDialog.class)
    abstract AndroidInjector.Factory<?>
    bindInjectorFactory(IntruderDetailActivitySubcomponent.Builder builder);

    // Extends AndroidInjector for IntruderPhotoDialog, so an instance injects only that dialog
    // type.
    @Subcomponent
    @RuntimeTargetMarker
    public interface IntruderDetailActivitySubcomponent extends AndroidInjector<IntruderPhotoDialog> {
        @Subcomponent.Factory
        interface Builder extends AndroidInjector.Factory<IntruderPhotoDialog> {
        }
    }

}
