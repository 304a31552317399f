package com.evbebex.applock.ui.security

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import com.evbebex.applock.viewmodel.RuntimeTargetMarker
import com.evbebex.applock.viewmodel.ViewModelKey
import dagger.android.ContributesAndroidInjector

/**
 * Registers SecurityQuestionFragment for Android injection so its viewModelFactory field can be
 * filled. It also binds SecurityQuestionViewModel into the ViewModel map under its own class key.
 */
@Module
abstract class SecurityQuestionModule {
    @RuntimeTargetMarker
    @ContributesAndroidInjector
    abstract fun contributeFragment(): SecurityQuestionFragment

    @Binds
    @IntoMap
    @ViewModelKey(SecurityQuestionViewModel::class)
    abstract fun bindViewModel(viewModel: SecurityQuestionViewModel): ViewModel
}
