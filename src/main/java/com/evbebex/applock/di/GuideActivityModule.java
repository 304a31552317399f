/*
 * Declares how GuideActivity is injected. The dagger-android map gets a factory under
 * GuideActivity's class key, and the subcomponent it creates installs GuideModule and
 * LockerBindingModule with ScopeAnnotation scoping.
 */
package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.guide.GuideActivity;
import com.evbebex.applock.ui.guide.GuideModule;
import com.evbebex.applock.ui.password.LockerBindingModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
		subcomponents = GuideActivityModule.GuideActivitySubcomponent.class
)
public abstract class GuideActivityModule {
	private GuideActivityModule() {
	}

	/**
	 * If this entry is missing, the dispatching injector finds no factory for GuideActivity and
	 * injecting it throws at run time.
	 */
	@Binds
	@ClassKey(GuideActivity.class)
	@IntoMap
	abstract dagger.android.AndroidInjector.Factory<?> bindInjector(
			GuideActivitySubcomponent.GuideActivitySubcomponentBuilder builder);

	@Subcomponent(modules = {
			GuideModule.class, LockerBindingModule.class
	})
	@ScopeAnnotation
	public interface GuideActivitySubcomponent extends AndroidInjector<GuideActivity> {

		@Subcomponent.Factory
		interface GuideActivitySubcomponentBuilder extends AndroidInjector.Factory<GuideActivity> {
		}
	}
}
