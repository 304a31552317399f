/*
 * Registers the dagger-android subcomponent for VideoPriviewActivity, which installs
 * VideoPreviewBindingModule and LockerBindingModule with ScopeAnnotation. Its factory is placed in
 * the class-keyed map, and the dispatching injector uses it to inject each instance of that
 * activity.
 */
package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.hidephoto.preview.video.VideoPreviewBindingModule;
import com.evbebex.applock.ui.hidephoto.preview.video.VideoPriviewActivity;
import com.evbebex.applock.ui.password.LockerBindingModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
		subcomponents = VideoPreviewActivityModule.VideoPreviewActivitySubcomponent.class
)
public abstract class VideoPreviewActivityModule {
    private VideoPreviewActivityModule() {
    }

    /**
     * The dispatching injector looks factories up by the activity's runtime class, so this key
     * must be that exact class and not a superclass.
     */
    @Binds
    @ClassKey(VideoPriviewActivity.class)
    @IntoMap
    abstract dagger.android.AndroidInjector.Factory<?> bindInjector(
            VideoPreviewActivitySubcomponent.VideoPreviewActivitySubcomponentBuilder builder);

    @Subcomponent(modules = {
            VideoPreviewBindingModule.class, LockerBindingModule.class
    })
    @ScopeAnnotation
    public interface VideoPreviewActivitySubcomponent extends AndroidInjector<VideoPriviewActivity> {

        @Subcomponent.Factory
        interface VideoPreviewActivitySubcomponentBuilder extends AndroidInjector.Factory<VideoPriviewActivity> {
        }
    }
}
