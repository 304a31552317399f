/*
 * Gives a NotificationListenerService an AndroidX Lifecycle, so lifecycle-aware components can
 * observe the listener. Each callback reports to a ServiceLifecycleDispatcher before calling
 * super, and the dispatcher turns that into the matching lifecycle event. Unlike
 * MyLifecycleService, binding returns the framework binder, which the system needs in order to
 * bind the listener.
 */
package com.evbebex.applock.service

import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.service.notification.NotificationListenerService
import androidx.annotation.CallSuper
import androidx.annotation.RequiresApi
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher

/**
 * NotificationListenerService exists only from API 18 on.
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
abstract class NotiListenerLifecycleService : NotificationListenerService(), LifecycleOwner {
    private val lifecycleDispatcher = ServiceLifecycleDispatcher(this)

    @CallSuper
    override fun onCreate() {
        lifecycleDispatcher.onServicePreSuperOnCreate()
        super.onCreate()
    }

    @CallSuper
    override fun onBind(intent: Intent): IBinder? {
        lifecycleDispatcher.onServicePreSuperOnBind()
        // Returns the framework binder; the system connects the listener through it.
        return super.onBind(intent)
    }

    @CallSuper
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The default implementation calls onStart, and onStart reports the start event.
        return super.onStartCommand(intent, flags, startId)
    }

    @CallSuper
    override fun onStart(intent: Intent?, startid: Int) {
        lifecycleDispatcher.onServicePreSuperOnStart()
        super.onStart(intent, startid)
    }

    @CallSuper
    override fun onDestroy() {
        lifecycleDispatcher.onServicePreSuperOnDestroy()
        super.onDestroy()
    }

    /**
     * Observers added here see the events posted above.
     */
    override fun getLifecycle(): Lifecycle {
        return lifecycleDispatcher.lifecycle
    }
}
