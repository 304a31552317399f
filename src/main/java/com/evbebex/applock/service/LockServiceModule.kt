package com.evbebex.applock.service

import di.DaggerModule
import com.evbebex.applock.viewmodel.TypeMarker
import dagger.android.ContributesAndroidInjector

@DaggerModule
abstract class LockServiceModule {
    /**
     * Lets Dagger generate a subcomponent that injects LockService's members.
     */
    @ContributesAndroidInjector
    @TypeMarker
    abstract fun bindLockService() : LockService
}
