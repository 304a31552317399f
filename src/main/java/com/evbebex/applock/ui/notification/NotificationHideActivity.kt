/*
 * Password-protected screen, extending NeedPswActivity, that hosts NotificationHideFragment. The
 * companion offers three launchers: a plain start, one that adds a guide flag extra, and one that
 * makes this screen the root of a fresh task.
 */
package com.evbebex.applock.ui.notification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evbebex.applock.ui.password.NeedPswActivity
import com.privac.tools.applock.R

class NotificationHideActivity : NeedPswActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addFragment(NotificationHideFragment.newInstance())
    }

    override fun onBackPressed() {
        finish()
        // overridePendingTransition must follow finish() directly to replace the exit animation.
        overridePendingTransition(R.anim.lockview_in, R.anim.lockview_out)
    }

    companion object LAUNCHER {

        const val EXTRA_CLEAR_IMMEDIATELY = "K_INTENT_CLEAR_IMMEDIATELY"

        fun startClearingTask(context: Context) {
            val intent = Intent(context, NotificationHideActivity::class.java).apply {
                // CLEAR_TASK only works together with NEW_TASK. It wipes the target task so this
                // screen becomes its only activity, and NEW_TASK also lets a non-activity context
                // launch it.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            context.startActivity(intent)
        }


        fun start(context: Context) {
            val intent = Intent(context, NotificationHideActivity::class.java)
            context.startActivity(intent)
        }

        fun startWithGuide(context: Context, isGuide: Boolean) {
            val intent = Intent(context, NotificationHideActivity::class.java)
            // The key string matches NotificationHideTipFragment.EXTRA_IS_GUIDE.
            intent.putExtra("KEY_IS_GUIDE", isGuide)
            context.startActivity(intent)
        }
    }

}
