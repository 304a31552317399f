/*
 * Hosts the settings screen inside a NeedPswActivity. start() launches it with a slide-in
 * animation. onCreate puts SettingsFragment in place and logs an analytics event. finish() plays
 * the mirrored slide-out, and onDestroy tells AdManager the page has closed.
 */
package com.evbebex.applock.ui.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evbebex.applock.data.json.FragmentArgs
import app.ads.AdManager
import com.evbebex.applock.ui.password.NeedPswActivity
import com.evbebex.applock.util.AnalyticsLogger
import com.privac.tools.applock.R

class SettingsActivity : NeedPswActivity() {

    companion object {
        fun start(context: Context){
            context.startActivity(Intent(context, SettingsActivity::class.java))
            // overridePendingTransition exists only on Activity, so a launch from any other kind
            // of context gets the default transition.
            if(context is Activity){
                context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out)
            }
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceFragment(FragmentArgs.newInstance(SettingsFragment::class.java))
        AnalyticsLogger.logEventWhenReady("设置界面")
    }

    override fun onDestroy() {
        super.onDestroy()
        AdManager.onPageClosed()
    }

}
