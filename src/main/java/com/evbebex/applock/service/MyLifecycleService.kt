/*
 * Gives a plain Android Service an AndroidX Lifecycle, so lifecycle-aware components can observe
 * it. Each callback reports to a ServiceLifecycleDispatcher before calling super, and the
 * dispatcher turns that into the matching lifecycle event. Subclasses must call super in every
 * override, or the events stop.
 */
package com.evbebex.applock.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher

abstract class MyLifecycleService : Service(), LifecycleOwner {
    /**
     * Built with this service as owner; getLifecycle hands out the lifecycle it drives.
     */
    private val lifecycleDispatcher = ServiceLifecycleDispatcher(this)

    @CallSuper
    override fun onCreate() {
        lifecycleDispatcher.onServicePreSuperOnCreate()
        super.onCreate()
    }

    @CallSuper
    override fun onBind(intent: Intent): IBinder? {
        lifecycleDispatcher.onServicePreSuperOnBind()
        // Returns no binder, so clients cannot bind to the service, though the bind is still
        // reported to the dispatcher.
        return null
    }

    @CallSuper
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Service.onStartCommand calls onStart by default, and onStart reports the start event.
        return super.onStartCommand(intent, flags, startId)
    }

    @CallSuper
    override fun onStart(intent: Intent?, startId: Int) {
        lifecycleDispatcher.onServicePreSuperOnStart()
        super.onStart(intent, startId)
    }

    @CallSuper
    override fun onDestroy() {
        lifecycleDispatcher.onServicePreSuperOnDestroy()
        super.onDestroy()
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleDispatcher.lifecycle
    }
}
