/*
 * Declares the dagger-android subcomponent for MainActivity, which installs HomeModule and
 * LockerBindingModule and is scoped with ScopeAnnotation. The @IntoMap binding makes its factory
 * available to the dispatching injector under MainActivity's class.
 */
package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.home.HomeModule;
import com.evbebex.applock.ui.home.MainActivity;
import com.evbebex.applock.ui.password.LockerBindingModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
		subcomponents = MainActivityModule.MainActivitySubcomponent.class
)
public abstract class MainActivityModule {
	private MainActivityModule() {
	}

	@Binds
	@ClassKey(MainActivity.class)
	@IntoMap
	abstract dagger.android.AndroidInjector.Factory<?> bindInjector(
			MainActivitySubcomponent.MainActivitySubcomponentBuilder builder);

	/**
	 * Scoped bindings are created at most once per subcomponent, which means once per injected
	 * MainActivity.
	 */
	@Subcomponent(modules = {
			HomeModule.class, LockerBindingModule.class
	})
	@ScopeAnnotation
	public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {

		@Subcomponent.Factory
		interface MainActivitySubcomponentBuilder extends AndroidInjector.Factory<MainActivity> {
		}
	}
}
