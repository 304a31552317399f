/*
 * Registers SetPasswordFragment with Dagger's per-class injection. The module declares a
 * subcomponent for that fragment and binds the subcomponent's factory into the class-keyed
 * injector-factory map. The dispatching injector picks that factory by the fragment's runtime
 * class.
 */
package com.evbebex.applock.ui.setpswd;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.evbebex.applock.viewmodel.RuntimeTargetMarker;

/**
 * This is a Dagger module. It binds the Android injector factory for
 * SetPasswordFragment.
 */
@Module(subcomponents = SetPasswordFragmentModule.SetPasswordFragmentSubcomponent.class)
public abstract class SetPasswordFragmentModule {

	/**
	 * The module needs no instance because every method is an abstract binding.
	 */
	private SetPasswordFragmentModule() {

	}

	/**
	 * Keyed by SetPasswordFragment.class. A second contribution under that key in the same
	 * component fails Dagger's graph check.
	 */
	@Binds
	@IntoMap
	@ClassKey(SetPasswordFragment.class)
	abstract AndroidInjector.Factory<?> bindSetPasswordFragmentInjectorFactory(SetPasswordFragmentSubcomponent.SetPasswordFragmentSubcomponentBuilder builder);

	@Subcomponent
	@RuntimeTargetMarker
	public interface SetPasswordFragmentSubcomponent extends dagger.android.AndroidInjector<SetPasswordFragment> {

		/**
		 * create(fragment) yields an injector bound to that single fragment.
		 */
		@Subcomponent.Factory
		public interface SetPasswordFragmentSubcomponentBuilder extends dagger.android.AndroidInjector.Factory<SetPasswordFragment> {
		}
	}
}
