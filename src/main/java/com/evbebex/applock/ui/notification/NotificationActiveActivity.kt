/*
 * Hosts the notification-lock tip fragment, created in guide mode, inside a plain container
 * activity; start() launches it and Back simply finishes it.
 */
package com.evbebex.applock.ui.notification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evbebex.applock.ui.base.ContainerActivity

class NotificationActiveActivity : ContainerActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing true sets the fragment's guide flag in its arguments.
        addFragment(NotificationHideTipFragment.FACTORY.newInstance(true))
    }

    override fun onBackPressed() {
        finish()
    }

    companion object LAUNCHER {
        fun start(context: Context) {
            context.startActivity(Intent(context, NotificationActiveActivity::class.java))
        }
    }
}
