/*
 * Maps VaultPhotoActivity to a subcomponent factory so dagger.android can inject it with bindings
 * from VaultFragmentModule and LockerBindingModule.
 */
package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.hidephoto.VaultFragmentModule;
import com.evbebex.applock.ui.hidephoto.VaultPhotoActivity;
import com.evbebex.applock.ui.password.LockerBindingModule;

import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = VaultPhotoActivityModule.VaultPhotoActivitySubcomponent.class)
public abstract class VaultPhotoActivityModule {

    /**
     * Keyed by VaultPhotoActivity.class; a second entry with that key in the same map fails the
     * Dagger build.
     */
    @dagger.multibindings.ClassKey(VaultPhotoActivity.class)
    @dagger.multibindings.IntoMap
    @dagger.Binds
    abstract AndroidInjector.Factory<?>
    bindVaultPhotoActivityInjector(VaultPhotoActivitySubcomponent.Builder builder);

    @ScopeAnnotation
    @dagger.Subcomponent(modules = {VaultFragmentModule.class, LockerBindingModule.class})
    public interface VaultPhotoActivitySubcomponent
            extends AndroidInjector<VaultPhotoActivity> {
        // Its create method receives the VaultPhotoActivity being injected and binds it into the
        // new graph.
        @dagger.Subcomponent.Factory
        interface Builder extends AndroidInjector.Factory<VaultPhotoActivity> {}
    }

    private VaultPhotoActivityModule() {
    }
}
