/*
 * Registers a Dagger Android injector so LockService instances, marked with TypeMarker, receive
 * member injection.
 */
package com.evbebex.applock.service

import dagger.Module
import com.evbebex.applock.viewmodel.TypeMarker
import dagger.android.ContributesAndroidInjector

@Module
abstract class LockServiceModule {
    @ContributesAndroidInjector
    @TypeMarker
    abstract fun bindLockService() : LockService
}
