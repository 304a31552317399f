/*
 * Registers a dagger-android subcomponent for AddPrivatePhotoActivity. The @Binds @IntoMap
 * @ClassKey method puts the subcomponent's factory into the map keyed by activity class. A
 * DispatchingAndroidInjector reads that map to build a subcomponent and inject the activity. The
 * subcomponent installs AddPhotoBindingModule and LockerBindingModule and is marked with
 * ScopeAnnotation.
 */
package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.hidephoto.select.image.AddPhotoBindingModule;
import com.evbebex.applock.ui.hidephoto.select.image.AddPrivatePhotoActivity;
import com.evbebex.applock.ui.password.LockerBindingModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = AddPrivatePhotoActivityModule.AddPrivatePhotoActivitySubcomponent.class
)
public abstract class AddPrivatePhotoActivityModule {
    private AddPrivatePhotoActivityModule() {
    }

    @Binds
    @ClassKey(AddPrivatePhotoActivity.class)
    @IntoMap
    abstract dagger.android.AndroidInjector.Factory<?> bindInjector(
            AddPrivatePhotoActivitySubcomponent.AddPrivatePhotoActivitySubcomponentBuilder builder);

    @Subcomponent(modules = {
            AddPhotoBindingModule.class, LockerBindingModule.class
    })
    @ScopeAnnotation
    public interface AddPrivatePhotoActivitySubcomponent extends AndroidInjector<AddPrivatePhotoActivity> {

        // Its inherited create method takes the activity instance and returns the subcomponent
        // that injects it.
        @Subcomponent.Factory
        interface AddPrivatePhotoActivitySubcomponentBuilder extends AndroidInjector.Factory<AddPrivatePhotoActivity> {
        }
    }
}
