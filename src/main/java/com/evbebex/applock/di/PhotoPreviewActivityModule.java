/*
 * Registers the factory for a PhotoPreviewActivity subcomponent under the activity's class, so
 * dagger.android can find it and inject the activity from PhotoPreviewModule and
 * LockerBindingModule.
 */
package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.hidephoto.preview.photo.PhotoPreviewActivity;
import com.evbebex.applock.ui.hidephoto.preview.photo.PhotoPreviewModule;
import com.evbebex.applock.ui.password.LockerBindingModule;

import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = PhotoPreviewActivityModule.PhotoPreviewActivitySubcomponent.class)
public abstract class PhotoPreviewActivityModule {

    /**
     * Binds the factory itself, widened to AndroidInjector.Factory<?> so it fits the shared map's
     * value type.
     */
    @dagger.multibindings.ClassKey(PhotoPreviewActivity.class)
    @dagger.multibindings.IntoMap
    @dagger.Binds
    abstract AndroidInjector.Factory<?>
    bindPhotoPreviewActivityInjector(PhotoPreviewActivitySubcomponent.Builder builder);

    @ScopeAnnotation
    @dagger.Subcomponent(modules = {PhotoPreviewModule.class, LockerBindingModule.class})
    public interface PhotoPreviewActivitySubcomponent
            extends AndroidInjector<PhotoPreviewActivity> {
        // Dagger generates this factory; its create method receives the PhotoPreviewActivity being
        // injected and binds it into the new subcomponent's graph.
        @dagger.Subcomponent.Factory
        interface Builder extends AndroidInjector.Factory<PhotoPreviewActivity> {}
    }

    private PhotoPreviewActivityModule() {
    }
}
