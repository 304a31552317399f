/*
 * Root singleton graph: App is injected through AndroidInjector, and AndroidSupportInjectionModule
 * lets the per-activity subcomponents from ActivityBindingModule be found by class.
 */
package com.evbebex.applock.di

import com.evbebex.applock.App
import com.evbebex.applock.service.LockServiceModule
import com.evbebex.applock.viewmodel.ViewModelModule
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton

/**
 * A component whose lifetime is the life of the application.
 */
@Singleton
@Component(
    modules = [AndroidSupportInjectionModule::class,
        AppModule::class,
        ActivityBindingModule::class,
        ViewModelModule::class,
        LockServiceModule::class
        ])
internal interface AppComponent : AndroidInjector<App> {

    /**
     * create(app) seeds App into the graph, which is how AppModule receives it.
     */
    @Component.Builder
    abstract class Builder : AndroidInjector.Builder<App>()
}
