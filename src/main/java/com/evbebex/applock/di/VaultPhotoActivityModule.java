package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.hidephoto.VaultFragmentModule;
import com.evbebex.applock.ui.hidephoto.VaultPhotoActivity;
import com.evbebex.applock.ui.password.LockerBindingModule;

import dagger.android.AndroidInjector;

/**
 * Declares the photo-vault subcomponent bound below.
 */
@b.h_2(subcomponents = VaultPhotoActivityModule.VaultPhotoActivitySubcomponent.class)
public abstract class VaultPhotoActivityModule {

    /**
     * The key must be VaultPhotoActivity, the type the Builder's factory accepts.
     */
    @b.m.a_2(VaultPhotoActivity.class)
    @b.m.d_2
    @b.a_2
    abstract AndroidInjector.Factory<?>
    bindVaultPhotoActivityInjector(VaultPhotoActivitySubcomponent.Builder builder);

    @ScopeAnnotation
    @b.k(modules = {VaultFragmentModule.class, LockerBindingModule.class})
    public interface VaultPhotoActivitySubcomponent
            extends AndroidInjector<VaultPhotoActivity> {
        @b.k.b_2
        interface Builder extends AndroidInjector.Factory<VaultPhotoActivity> {}
    }

    /**
     * Never instantiated.
     */
    private VaultPhotoActivityModule() {
    }
}
