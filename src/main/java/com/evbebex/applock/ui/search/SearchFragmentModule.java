/*
 * Lets SearchFragment be injected by its runtime class. The module declares a subcomponent for
 * SearchFragment and binds that subcomponent's factory into Dagger's class-keyed map of injector
 * factories, which the dispatching injector consults.
 */
package com.evbebex.applock.ui.search;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.evbebex.applock.viewmodel.RuntimeTargetMarker;

/**
 * This is a Dagger module. It binds the Android injector factory for
 * SearchFragment.
 */
@Module(subcomponents = SearchFragmentModule.SearchFragmentSubcomponent.class)
public abstract class SearchFragmentModule {

	/**
	 * Only abstract bindings live here, so no instance is ever needed.
	 */
	private SearchFragmentModule() {

	}

	/**
	 * The map key is SearchFragment.class. Adding another factory under that key in the same
	 * component makes the Dagger graph fail to build.
	 */
	@Binds
	@IntoMap
	@ClassKey(SearchFragment.class)
	abstract AndroidInjector.Factory<?> bindSearchFragmentInjectorFactory(SearchFragmentSubcomponent.SearchFragmentSubcomponentBuilder builder);

	@Subcomponent
	@RuntimeTargetMarker
	public interface SearchFragmentSubcomponent extends dagger.android.AndroidInjector<SearchFragment> {

		/**
		 * create(fragment) returns an injector tied to that one fragment instance.
		 */
		@Subcomponent.Factory
		public interface SearchFragmentSubcomponentBuilder extends dagger.android.AndroidInjector.Factory<SearchFragment> {
		}
	}
}
