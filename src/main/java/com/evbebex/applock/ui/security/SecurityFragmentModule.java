/*
 * Makes SecurityQuestionFragment injectable by class. The module names a subcomponent typed to
 * that fragment and contributes the subcomponent's factory to the class-keyed map of
 * AndroidInjector factories, which the dispatching injector reads when the fragment requests
 * injection.
 */
package com.evbebex.applock.ui.security;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.evbebex.applock.viewmodel.RuntimeTargetMarker;

/**
 * This is a Dagger module. It binds the Android injector factory for
 * SecurityQuestionFragment.
 */
@Module(subcomponents = SecurityFragmentModule.SecurityFragmentSubcomponent.class)
public abstract class SecurityFragmentModule {

	private SecurityFragmentModule() {

	}

	/**
	 * Entry key SecurityQuestionFragment.class. A duplicate key in one component is rejected when
	 * Dagger checks the graph.
	 */
	@Binds
	@IntoMap
	@ClassKey(SecurityQuestionFragment.class)
	abstract AndroidInjector.Factory<?> bindSecurityFragmentInjectorFactory(SecurityFragmentSubcomponent.SecurityFragmentSubcomponentBuilder builder);

	@Subcomponent
	@RuntimeTargetMarker
	public interface SecurityFragmentSubcomponent extends dagger.android.AndroidInjector<SecurityQuestionFragment> {

		/**
		 * create(fragment) builds the subcomponent for that fragment and returns it as its
		 * injector.
		 */
		@Subcomponent.Factory
		public interface SecurityFragmentSubcomponentBuilder extends dagger.android.AndroidInjector.Factory<SecurityQuestionFragment> {
		}
	}
}
