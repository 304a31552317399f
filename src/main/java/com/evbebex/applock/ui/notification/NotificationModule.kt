package com.evbebex.applock.ui.notification

import com.evbebex.applock.common.di.InjectorDispatch
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class NotificationModule {

    /**
     * Generates an AndroidInjector so NotificationHideActivity can receive injected members.
     */
    @InjectorDispatch
    @ContributesAndroidInjector
    abstract fun bindNotificationInjector(): NotificationHideActivity
}
