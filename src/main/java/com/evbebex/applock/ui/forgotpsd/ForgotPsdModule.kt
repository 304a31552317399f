/*
 * Dagger module that contributes injectors for ForgotPsdFragment and SetPasswordFragment. It also
 * binds ForgotPsdViewModel into the ViewModel map under its class key, which lets the injected
 * factory in ForgotPsdFragment produce it.
 */
package com.evbebex.applock.ui.forgotpsd

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import com.evbebex.applock.viewmodel.RuntimeTargetMarker
import com.evbebex.applock.viewmodel.ViewModelKey
import com.evbebex.applock.ui.setpswd.SetPasswordFragment
import dagger.android.ContributesAndroidInjector

@Module
abstract class ForgotPsdModule {
    @ContributesAndroidInjector
    @RuntimeTargetMarker
    abstract fun contributeForgotPsdFragment(): ForgotPsdFragment

    @ContributesAndroidInjector
    @RuntimeTargetMarker
    abstract fun contributeSetPasswordFragment(): SetPasswordFragment

    @Binds
    @IntoMap
    @ViewModelKey(ForgotPsdViewModel::class)
    abstract fun bindViewModel(model: ForgotPsdViewModel): ViewModel
}
