package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.search.SearchActiivty;
import com.evbebex.applock.ui.search.SearchModule;

import dagger.android.AndroidInjector;

/**
 * Declares the search subcomponent bound below.
 */
@b.h_2(subcomponents = SearchActivityModule.SearchActivitySubcomponent.class)
public abstract class SearchActivityModule {

    /**
     * Keyed by SearchActiivty, spelled as the class is declared, matching the Builder's type.
     */
    @b.m.a_2(SearchActiivty.class)
    @b.m.d_2
    @b.a_2
    abstract AndroidInjector.Factory<?>
    bindSearchActivityInjector(SearchActivitySubcomponent.Builder builder);

    @ScopeAnnotation
    @b.k(modules = SearchModule.class)
    public interface SearchActivitySubcomponent
            extends AndroidInjector<SearchActiivty> {
        @b.k.b_2
        interface Builder extends AndroidInjector.Factory<SearchActiivty> {}
    }

    /**
     * Never instantiated.
     */
    private SearchActivityModule() {
    }
}
