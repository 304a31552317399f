/*
 * Binds the injector for ForgotPsdActivity. It is a subcomponent made from ForgotPsdModule and
 * LockerBindingModule and marked ScopeAnnotation, and the @IntoMap method places its factory in
 * the map keyed by ForgotPsdActivity's class. The dispatching injector builds a new subcomponent
 * from that factory each time such an activity is injected.
 */
package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.forgotpsd.ForgotPsdActivity;
import com.evbebex.applock.ui.forgotpsd.ForgotPsdModule;
import com.evbebex.applock.ui.password.LockerBindingModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
		subcomponents = ForgotPsdActivityModule.ForgotPsdActivitySubcomponent.class
)
public abstract class ForgotPsdActivityModule {
	/**
	 * The constructor is private because the module is never constructed.
	 */
	private ForgotPsdActivityModule() {
	}

	@Binds
	@ClassKey(ForgotPsdActivity.class)
	@IntoMap
	abstract dagger.android.AndroidInjector.Factory<?> bindInjector(
			ForgotPsdActivitySubcomponent.ForgotPsdActivitySubcomponentBuilder builder);

	@Subcomponent(modules = {
			ForgotPsdModule.class, LockerBindingModule.class
	})
	@ScopeAnnotation
	public interface ForgotPsdActivitySubcomponent extends AndroidInjector<ForgotPsdActivity> {

		@Subcomponent.Factory
		interface ForgotPsdActivitySubcomponentBuilder extends AndroidInjector.Factory<ForgotPsdActivity> {
		}
	}
}
