package com.evbebex.applock.password

import android.app.Activity

/**
 * Counts failed unlock attempts over an Activity and raises the intruder overlay.
 */
interface PasswordView {
    fun onFailedAttempt()

    fun attachTo(activity: Activity)

    fun setPackageName(packageName: String)

    fun release()
}
