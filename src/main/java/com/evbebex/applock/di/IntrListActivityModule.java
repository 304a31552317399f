/*
 * Provides the injector for IntrListActivity: a ScopeAnnotation-scoped subcomponent holding
 * IntruderModule alone, with its factory bound into the activity-class map. Each injected activity
 * gets its own subcomponent, so scoped objects are not shared with IntrDetailActivity even though
 * both install IntruderModule.
 */
package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.intruder.IntrListActivity;
import com.evbebex.applock.ui.intruder.IntruderModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
		subcomponents = IntrListActivityModule.IntrListActivitySubcomponent.class
)
public abstract class IntrListActivityModule {
	/**
	 * Private because Dagger never instantiates this abstract module.
	 */
	private IntrListActivityModule() {
	}

	@Binds
	@ClassKey(IntrListActivity.class)
	@IntoMap
	abstract dagger.android.AndroidInjector.Factory<?> bindInjector(
			IntrListActivitySubcomponent.IntrListActivitySubcomponentBuilder builder);

	@Subcomponent(modules = {
			IntruderModule.class
	})
	@ScopeAnnotation
	public interface IntrListActivitySubcomponent extends AndroidInjector<IntrListActivity> {

		@Subcomponent.Factory
		interface IntrListActivitySubcomponentBuilder extends AndroidInjector.Factory<IntrListActivity> {
		}
	}
}
