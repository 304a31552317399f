/*
 * Registers the dagger-android subcomponent for IntrDetailActivity, built only from IntruderModule
 * and scoped with ScopeAnnotation. Its factory enters the class-keyed map that the dispatching
 * injector consults. IntrListActivityModule installs the same module for its own activity.
 */
package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.intruder.IntrDetailActivity;
import com.evbebex.applock.ui.intruder.IntruderModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
		subcomponents = IntrDetailActivityModule.IntrDetailActivitySubcomponent.class
)
public abstract class IntrDetailActivityModule {
	private IntrDetailActivityModule() {
	}

	@Binds
	@ClassKey(IntrDetailActivity.class)
	@IntoMap
	abstract dagger.android.AndroidInjector.Factory<?> bindInjector(
			IntrDetailActivitySubcomponent.IntrDetailActivitySubcomponentBuilder builder);

	@Subcomponent(modules = {
			IntruderModule.class
	})
	@ScopeAnnotation
	public interface IntrDetailActivitySubcomponent extends AndroidInjector<IntrDetailActivity> {

		// Generated by Dagger. create takes the IntrDetailActivity instance and returns the
		// subcomponent that injects its fields.
		@Subcomponent.Factory
		interface IntrDetailActivitySubcomponentBuilder extends AndroidInjector.Factory<IntrDetailActivity> {
		}
	}
}
