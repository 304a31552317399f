/*
 * Declares the per-activity injector for AddPrivateVideoActivity. The subcomponent installs
 * VideoSelectModule and LockerBindingModule under ScopeAnnotation, and its factory goes into the
 * class-keyed injector map.
 */
package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.hidephoto.select.video.AddPrivateVideoActivity;
import com.evbebex.applock.ui.hidephoto.select.video.VideoSelectModule;
import com.evbebex.applock.ui.password.LockerBindingModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = AddPrivateVideoActivityModule.AddPrivateVideoActivitySubcomponent.class
)
public abstract class AddPrivateVideoActivityModule {
    private AddPrivateVideoActivityModule() {
    }

    /**
     * The key must be the exact activity class, because a subclass would not find this entry. A
     * second entry with the same key makes the map binding fail.
     */
    @Binds
    @ClassKey(AddPrivateVideoActivity.class)
    @IntoMap
    abstract dagger.android.AndroidInjector.Factory<?> bindInjector(
            AddPrivateVideoActivitySubcomponent.AddPrivateVideoActivitySubcomponentBuilder builder);

    @Subcomponent(modules = {
            VideoSelectModule.class, LockerBindingModule.class
    })
    @ScopeAnnotation
    public interface AddPrivateVideoActivitySubcomponent extends AndroidInjector<AddPrivateVideoActivity> {

        @Subcomponent.Factory
        interface AddPrivateVideoActivitySubcomponentBuilder extends AndroidInjector.Factory<AddPrivateVideoActivity> {
        }
    }
}
