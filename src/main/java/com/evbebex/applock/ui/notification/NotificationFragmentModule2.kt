/*
 * Dagger module that puts NotificationViewModel into the ViewModel map under its class key, and
 * generates an Android injector so NotificationHideFragment can receive its injected fields.
 */
package com.evbebex.applock.ui.notification

import androidx.lifecycle.ViewModel
import com.evbebex.applock.viewmodel.RuntimeTargetMarker
import com.evbebex.applock.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class NotificationFragmentModule2 {

    @Binds
    @IntoMap
    @ViewModelKey(NotificationViewModel::class)
    abstract fun bindViewModel(viewModel: NotificationViewModel): ViewModel

    @RuntimeTargetMarker
    @ContributesAndroidInjector
    abstract fun bindFragmentInjector(): NotificationHideFragment
}
