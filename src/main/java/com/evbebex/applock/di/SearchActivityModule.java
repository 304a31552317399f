/*
 * Maps SearchActiivty to the factory of a subcomponent scoped with ScopeAnnotation and built from
 * SearchFragmentModule2 alone, letting dagger.android inject that activity.
 */
package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.search.SearchActiivty;
import com.evbebex.applock.ui.search.SearchFragmentModule2;

import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = SearchActivityModule.SearchActivitySubcomponent.class)
public abstract class SearchActivityModule {

    /**
     * Adds the factory to the class-keyed injector map; a duplicate key for SearchActiivty in one
     * graph fails the Dagger build.
     */
    @dagger.multibindings.ClassKey(SearchActiivty.class)
    @dagger.multibindings.IntoMap
    @dagger.Binds
    abstract AndroidInjector.Factory<?>
    bindSearchActivityInjector(SearchActivitySubcomponent.Builder builder);

    @ScopeAnnotation
    @dagger.Subcomponent(modules = SearchFragmentModule2.class)
    public interface SearchActivitySubcomponent
            extends AndroidInjector<SearchActiivty> {
        @dagger.Subcomponent.Factory
        interface Builder extends AndroidInjector.Factory<SearchActiivty> {}
    }

    private SearchActivityModule() {
    }
}
