/*
 * Declares a Dagger module that binds ViewModelFactory wherever a ViewModelProvider.Factory is
 * injected.
 */
package com.evbebex.applock.viewmodel

import androidx.lifecycle.ViewModelProvider
import dagger.Binds
import dagger.Module

@Module
abstract class ViewModelModule {
    @Binds
    abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory
}
