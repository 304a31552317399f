package com.evbebex.applock.util

import android.content.Context
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import app.handler.runDelayed
import io.fabric.sdk.android.Fabric
import java.util.HashMap

object AnalyticsLogger {

    val instance get() = this

    fun initialize(context: Context, userId: String? = null) {
        Fabric.with(context, Crashlytics())
    }

    fun logEvent(eventActivity: String, params: String? = null, value: Any? = null) {
        // Without both a key and a value, the event is logged with no attributes and without the
        // readiness check.
        if (params == null || value == null) {
            Answers.getInstance().logCustom(CustomEvent(eventActivity))
        } else {
            val customAttributes = HashMap<String, String>()
            customAttributes[params] = value.toString()
            // An event with an attribute is dropped unless Fabric.isInitialized() reports true.
            if (Fabric.isInitialized()) {
                val eventBuilder = CustomEvent(eventActivity)
                eventBuilder.putCustomAttribute(params, value.toString())
                Answers.getInstance().logCustom(eventBuilder)
            }
        }
    }

    // If Fabric is not ready yet, tries once more a second later
    fun logEventWhenReady(eventActivity: String, params: String? = null, value: Any? = null) {
        try {
            if (!Fabric.isInitialized()) {
                // Makes one retry after 1000 ms, and the event is dropped if Fabric.isInitialized() is still
                // false then.
                runDelayed(Runnable {
                    if (Fabric.isInitialized()) {
                        logEvent(eventActivity, params, value)
                    }
                }, 1000)
            } else {
                logEvent(eventActivity, params, value)
            }
        } catch (ignored: Exception) {
        }

    }
}
