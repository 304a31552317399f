/*
 * Provides the dagger-android injector for AlbumVideosActivity. The subcomponent combines
 * AlbumVideosBindingModule with LockerBindingModule and is scoped with ScopeAnnotation. Each
 * scoped binding is therefore shared within one subcomponent, and one subcomponent is created per
 * injected activity. Its factory is bound into the class-keyed map that the dispatching injector
 * reads.
 */
package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.hidephoto.video.AlbumVideosActivity;
import com.evbebex.applock.ui.hidephoto.video.AlbumVideosBindingModule;
import com.evbebex.applock.ui.password.LockerBindingModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = AlbumVideosActivityModule.AlbumVideosActivitySubcomponent.class
)
public abstract class AlbumVideosActivityModule {
    private AlbumVideosActivityModule() {
    }

    @Binds
    @ClassKey(AlbumVideosActivity.class)
    @IntoMap
    abstract dagger.android.AndroidInjector.Factory<?> bindInjector(
            AlbumVideosActivitySubcomponent.AlbumVideosActivitySubcomponentBuilder builder);

    @Subcomponent(modules = {
            AlbumVideosBindingModule.class, LockerBindingModule.class
    })
    @ScopeAnnotation
    public interface AlbumVideosActivitySubcomponent extends AndroidInjector<AlbumVideosActivity> {

        @Subcomponent.Factory
        interface AlbumVideosActivitySubcomponentBuilder extends AndroidInjector.Factory<AlbumVideosActivity> {
        }
    }
}
