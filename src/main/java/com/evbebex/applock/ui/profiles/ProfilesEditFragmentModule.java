/*
 * Registers how a ProfilesFragment gets its dependencies. The module declares a subcomponent typed
 * to ProfilesFragment and adds that subcomponent's factory to Dagger's class-keyed injector map.
 * DispatchingAndroidInjector then looks that map up by the fragment's runtime class.
 */
package com.evbebex.applock.ui.profiles;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.evbebex.applock.viewmodel.RuntimeTargetMarker;

/**
 * This is a Dagger module. It binds the Android injector factory for
 * ProfilesFragment.
 */
@Module(subcomponents = ProfilesEditFragmentModule.ProfilesEditFragmentSubcomponent.class)
public abstract class ProfilesEditFragmentModule {

	/**
	 * Private and empty because the module holds only abstract bindings, so Dagger never creates
	 * an instance of it.
	 */
	private ProfilesEditFragmentModule() {

	}

	/**
	 * Keyed by ProfilesFragment.class. A second entry with the same key in the same map fails
	 * Dagger's graph check.
	 */
	@Binds
	@IntoMap
	@ClassKey(ProfilesFragment.class)
	abstract AndroidInjector.Factory<?> bindProfilesEditFragmentInjectorFactory(ProfilesEditFragmentSubcomponent.ProfilesEditFragmentSubcomponentBuilder builder);

	@Subcomponent
	@RuntimeTargetMarker
	public interface ProfilesEditFragmentSubcomponent extends dagger.android.AndroidInjector<ProfilesFragment> {

		/**
		 * The inherited create(instance) builds one subcomponent for that fragment, and its inject
		 * call runs the members injection.
		 */
		@Subcomponent.Factory
		public interface ProfilesEditFragmentSubcomponentBuilder extends dagger.android.AndroidInjector.Factory<ProfilesFragment> {
		}
	}
}
