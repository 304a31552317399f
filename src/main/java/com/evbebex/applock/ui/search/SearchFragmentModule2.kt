/*
 * Dagger module that builds an injector for SearchFragment. It also adds SearchViewModel to the
 * ViewModel map, keyed by its class, where the fragment's injected factory looks it up.
 */
package com.evbebex.applock.ui.search

import androidx.lifecycle.ViewModel
import com.evbebex.applock.viewmodel.RuntimeTargetMarker
import com.evbebex.applock.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
internal abstract class SearchFragmentModule2 {

    @RuntimeTargetMarker
    @ContributesAndroidInjector
    abstract fun contributeSearchFragment(): SearchFragment

    @Binds
    @IntoMap
    @ViewModelKey(SearchViewModel::class)
    abstract fun bindSearchViewModel(viewModel: SearchViewModel): ViewModel
}
