/*
 * Connects ProfileEditFragment to Dagger's per-class injection. The @Binds method puts this file's
 * subcomponent factory into the map of AndroidInjector factories under ProfileEditFragment.class,
 * and the dispatching injector reads that map when the fragment asks to be injected.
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
 * ProfileEditFragment.
 */
@Module(subcomponents = ProfilesFragmentModule.ProfilesFragmentSubcomponent.class)
public abstract class ProfilesFragmentModule {

	/**
	 * The module has no state and only abstract methods, so the private constructor blocks any
	 * instance.
	 */
	private ProfilesFragmentModule() {

	}

	@Binds
	@IntoMap
	@ClassKey(ProfileEditFragment.class)
	abstract AndroidInjector.Factory<?> bindProfilesFragmentInjectorFactory(ProfilesFragmentSubcomponent.ProfilesFragmentSubcomponentBuilder builder);

	@Subcomponent
	@RuntimeTargetMarker
	public interface ProfilesFragmentSubcomponent extends dagger.android.AndroidInjector<ProfileEditFragment> {

		/**
		 * Its create method takes the fragment itself and returns an AndroidInjector bound to it.
		 */
		@Subcomponent.Factory
		public interface ProfilesFragmentSubcomponentBuilder extends dagger.android.AndroidInjector.Factory<ProfileEditFragment> {
		}
	}
}
