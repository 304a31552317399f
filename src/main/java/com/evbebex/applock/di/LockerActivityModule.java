/*
 * Holds the dagger-android binding for LockerActivity. It is a subcomponent with LockBindingModule
 * and LockerBindingModule under ScopeAnnotation, and its factory is added to the class-keyed
 * injector map.
 */
package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.lock.LockBindingModule;
import com.evbebex.applock.ui.lock.LockerActivity;
import com.evbebex.applock.ui.password.LockerBindingModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
		subcomponents = LockerActivityModule.LockerActivitySubcomponent.class
)
public abstract class LockerActivityModule {
	private LockerActivityModule() {
	}

	/**
	 * This map entry is how the dispatching injector finds the factory for LockerActivity. Without
	 * it, injecting that activity throws at run time.
	 */
	@Binds
	@ClassKey(LockerActivity.class)
	@IntoMap
	abstract dagger.android.AndroidInjector.Factory<?> bindInjector(
			LockerActivitySubcomponent.LockerActivitySubcomponentBuilder builder);

	@Subcomponent(modules = {
			LockBindingModule.class, LockerBindingModule.class
	})
	@ScopeAnnotation
	public interface LockerActivitySubcomponent extends AndroidInjector<LockerActivity> {

		@Subcomponent.Factory
		interface LockerActivitySubcomponentBuilder extends AndroidInjector.Factory<LockerActivity> {
		}
	}
}
