/*
 * Sets up the dagger-android subcomponent that injects FakeIconActivity. Unlike most activity
 * modules here, it installs only FakeIconModule; this subcomponent does not install
 * LockerBindingModule itself. The factory is bound into the injector map under the activity's
 * class.
 */
package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.fakeicon.FakeIconActivity;
import com.evbebex.applock.ui.fakeicon.FakeIconModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = FakeIconActivityModule.FakeIconActivitySubcomponent.class
)
public abstract class FakeIconActivityModule {
    private FakeIconActivityModule() {
    }

    @Binds
    @ClassKey(FakeIconActivity.class)
    @IntoMap
    abstract dagger.android.AndroidInjector.Factory<?> bindInjector(
            FakeIconActivitySubcomponent.FakeIconActivitySubcomponentBuilder builder);

    @Subcomponent(modules = {
            FakeIconModule.class
    })
    @ScopeAnnotation
    public interface FakeIconActivitySubcomponent extends AndroidInjector<FakeIconActivity> {

        // Dagger implements this factory, and create receives the activity to be injected.
        @Subcomponent.Factory
        interface FakeIconActivitySubcomponentBuilder extends AndroidInjector.Factory<FakeIconActivity> {
        }
    }
}
