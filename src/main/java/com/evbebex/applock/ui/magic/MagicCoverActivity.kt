/*
 * Hosts MagicCoverFragment inside the container activity. It pairs a slide-in transition when
 * started through Launcher.start with the reverse slide on finish. It logs an analytics event on
 * creation and notifies AdManager when destroyed.
 */
package com.evbebex.applock.ui.magic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ads.AdManager
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.ui.base.ContainerActivity
import com.evbebex.applock.util.AnalyticsLogger
import com.privac.tools.applock.R

class MagicCoverActivity : ContainerActivity() {

    override fun finish() {
        super.finish()
        // overridePendingTransition has to follow finish so that this exit animation replaces the
        // default one.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceFragment(FragmentArgs.newInstance(MagicCoverFragment::class.java))
        AnalyticsLogger.logEventWhenReady("进去Cover设置")
    }

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, MagicCoverActivity::class.java))
            // Only an Activity context can override the enter transition; other contexts get the
            // default animation.
            if (context is Activity) {
                context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AdManager.onPageClosed()
    }
}
