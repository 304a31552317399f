/*
 * Shows a full-screen hint layout that any tap dismisses. The launch adds NEW_TASK, so it can be
 * started from outside an activity.
 */
package com.evbebex.applock.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.privac.tools.applock.R

/**
 * A translucent hint shown over a system settings screen while the user grants a permission.
 */
class PermissionsTipActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permissions_tip)
        // A tap anywhere closes the hint and leaves the settings screen below it.
        findViewById<View>(R.id.ly_permission_tip).setOnClickListener { finish() }
    }

    companion object {
        /**
         * The NEW_TASK flag is what allows a non-activity context to call this.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, PermissionsTipActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
