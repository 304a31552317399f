package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.hidephoto.preview.photo.PhotoPreviewActivity;
import com.evbebex.applock.ui.hidephoto.preview.photo.PhotoPreviewModule;
import com.evbebex.applock.ui.password.LockerBindingModule;

import dagger.android.AndroidInjector;

/**
 * Names the subcomponent whose Builder is bound below; it is kept in the same file so the two stay
 * in step.
 */
@b.h_2(subcomponents = PhotoPreviewActivityModule.PhotoPreviewActivitySubcomponent.class)
public abstract class PhotoPreviewActivityModule {

    /**
     * The key must be PhotoPreviewActivity, the type the Builder below is declared for.
     */
    @b.m.a_2(PhotoPreviewActivity.class)
    @b.m.d_2
    @b.a_2
    abstract AndroidInjector.Factory<?>
    bindPhotoPreviewActivityInjector(PhotoPreviewActivitySubcomponent.Builder builder);

    @ScopeAnnotation
    @b.k(modules = {PhotoPreviewModule.class, LockerBindingModule.class})
    public interface PhotoPreviewActivitySubcomponent
            extends AndroidInjector<PhotoPreviewActivity> {
        @b.k.b_2
        interface Builder extends AndroidInjector.Factory<PhotoPreviewActivity> {}
    }

    /**
     * Never instantiated.
     */
    private PhotoPreviewActivityModule() {
    }
}
