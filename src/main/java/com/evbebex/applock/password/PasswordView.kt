package com.evbebex.applock.password

import android.app.Activity

/**
 * UI contract for the lock prompt shown over an Activity.
 */
interface PasswordView {
    fun showPrompt()

    fun attachTo(activity: Activity)

    fun showMessage(message: String)

    fun hidePrompt()
}
