/*
 * Wires AlbumPhotosActivity into dagger-android. Its scoped subcomponent is built from
 * HiddenPhotoModule and LockerBindingModule, and its factory is bound into the activity-class map
 * that the dispatching injector uses.
 */
package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.hidephoto.image.AlbumPhotosActivity;
import com.evbebex.applock.ui.hidephoto.image.HiddenPhotoModule;
import com.evbebex.applock.ui.password.LockerBindingModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = AlbumPhotosActivityModule.AlbumPhotosActivitySubcomponent.class
)
public abstract class AlbumPhotosActivityModule {
    /**
     * The constructor is private because the module has only abstract binding methods and is never
     * instantiated.
     */
    private AlbumPhotosActivityModule() {
    }

    @Binds
    @ClassKey(AlbumPhotosActivity.class)
    @IntoMap
    abstract dagger.android.AndroidInjector.Factory<?> bindInjector(
            AlbumPhotosActivitySubcomponent.AlbumPhotosActivitySubcomponentBuilder builder);

    @Subcomponent(modules = {
            HiddenPhotoModule.class, LockerBindingModule.class
    })
    @ScopeAnnotation
    public interface AlbumPhotosActivitySubcomponent extends AndroidInjector<AlbumPhotosActivity> {

        // Dagger generates the implementation of this factory, which adds nothing to the inherited
        // create method.
        @Subcomponent.Factory
        interface AlbumPhotosActivitySubcomponentBuilder extends AndroidInjector.Factory<AlbumPhotosActivity> {
        }
    }
}
