/*
 * Shows a full-screen hint layout that closes on any tap. Because the launch adds NEW_TASK, a
 * service or the application context can start it.
 */
package com.evbebex.applock.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.privac.tools.applock.R

/**
 * A translucent hint shown over the usage-access settings screen, telling the user which switch to
 * turn on.
 */
class PermissionsOpenTipActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permissions_open_tip)
        // A tap anywhere closes the hint and leaves the settings screen below it.
        findViewById<View>(R.id.ly_permission_tip).setOnClickListener { finish() }
    }

    companion object starter {
        /**
         * NEW_TASK lets a context that is not an activity start it; without the flag such a start
         * fails.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, PermissionsOpenTipActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
