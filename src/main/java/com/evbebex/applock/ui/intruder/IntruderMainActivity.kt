/*
 * An activity built on NeedPswActivity that hosts IntruderFragment and logs an analytics event
 * when created. It enters and leaves with the same slide pair as the detail screen and notifies
 * AdManager in onDestroy.
 */
package com.evbebex.applock.ui.intruder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ads.AdManager
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.ui.password.NeedPswActivity
import com.evbebex.applock.util.AnalyticsLogger
import com.privac.tools.applock.R

class IntruderMainActivity : NeedPswActivity() {

    override fun finish() {
        super.finish()
        // Called after super.finish so the exit plays the reverse of the slide used in start.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceFragment(FragmentArgs.newInstance(IntruderFragment::class.java))
        AnalyticsLogger.logEventWhenReady("进入Intruder")
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, IntruderMainActivity::class.java)
            context.startActivity(intent)
            // Only an Activity can override its transition, so other contexts use the default.
            if (context is Activity) {
                context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        (AdManager.onPageClosed())
    }
}
