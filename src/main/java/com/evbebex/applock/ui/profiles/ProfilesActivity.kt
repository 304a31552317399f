/*
 * Password-protected screen that hosts ProfilesFragment. start opens it with a slide-in
 * transition, finish plays the opposite slide, and onCreate logs an analytics event on entry.
 * AdManager is told when the page is destroyed.
 */
package com.evbebex.applock.ui.profiles

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evbebex.applock.data.json.FragmentArgs
import app.ads.AdManager
import com.evbebex.applock.ui.password.NeedPswActivity
import com.evbebex.applock.util.AnalyticsLogger
import com.privac.tools.applock.R

class ProfilesActivity : NeedPswActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ProfilesActivity::class.java))
            // A transition can only be overridden on an Activity, so other contexts launch with
            // the default animation.
            if (context is Activity) {
                context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out)
            }
        }
    }

    override fun finish() {
        super.finish()

        // Called after super.finish so the transition applies to this screen closing.
        overridePendingTransition(
            R.anim.slide_left_in, // 从左侧进入
            R.anim.slide_right_out // 向右侧退出
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is created from its class through FragmentArgs with no arguments.
        replaceFragment(FragmentArgs.newInstance(ProfilesFragment::class.java))
        AnalyticsLogger.logEventWhenReady("进入Profiles")
    }

    override fun onDestroy() {
        super.onDestroy()
        AdManager.onPageClosed()
    }

}
