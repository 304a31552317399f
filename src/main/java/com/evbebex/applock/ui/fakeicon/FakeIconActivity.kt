/*
 * Screen that hosts the fake-icon settings fragment with horizontal slide transitions and logs an
 * analytics event on entry.
 */
package com.evbebex.applock.ui.fakeicon

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ads.AdManager
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.ui.base.ContainerActivity
import com.evbebex.applock.util.AnalyticsLogger
import com.privac.tools.applock.R

class FakeIconActivity : ContainerActivity() {
    /**
     * Plays the reverse of the slide used by start.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out)
    }

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, FakeIconActivity::class.java))
            // Only an Activity can override its transition, so other contexts start the screen
            // without the slide.
            if (context is Activity) {
                context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // replace rather than add, so a recreated activity still ends with one fragment in the
        // container.
        replaceFragment(FragmentArgs.newInstance(FakeIconFragment::class.java))
        AnalyticsLogger.logEventWhenReady("进入fakeIcon")
    }

    override fun onDestroy() {
        super.onDestroy()
        AdManager.onPageClosed()
    }
}
