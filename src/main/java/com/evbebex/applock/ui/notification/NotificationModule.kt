/*
 * Dagger module that generates the Android injector used to inject NotificationHideActivity.
 */
package com.evbebex.applock.ui.notification

import com.evbebex.applock.viewmodel.RuntimeTargetMarker
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class NotificationModule {

    @RuntimeTargetMarker
    @ContributesAndroidInjector
    abstract fun bindNotificationInjector(): NotificationHideActivity
}
