/*
 * Keeps the Application given to init. Through lifecycle callbacks registered on it, it also keeps
 * a list, in creation order, of the activities that have been created and not yet destroyed.
 */
package com.evbebex.commonutil

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.LinkedList

/**
 * Holds the application for the helpers of this library, and keeps the list of the app's live
 * activities (for [DebugLog.ActivityUtil.finishAll]). The App calls [init] in onCreate.
 */
object Utils {
    private var app: Application? = null
    internal val activities = LinkedList<Activity>()

    private val activityTracker = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activities.add(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            activities.remove(activity)
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    fun init(application: Application) {
        app?.unregisterActivityLifecycleCallbacks(activityTracker)
        // Unregistering from the previous application and emptying the list first means a second
        // init leaves no tracker on the old application and none of its activities in the list.
        activities.clear()
        app = application
        application.registerActivityLifecycleCallbacks(activityTracker)
    }

    /** The application given to [init]. */
    fun getApp(): Application = app!!
}
