/*
 * Hosts the security question screen: start opens it with a slide-in transition, onCreate places
 * SecurityQuestionFragment in the container, and finish plays the reverse slide. AdManager is
 * notified when the activity is destroyed.
 */
package com.evbebex.applock.ui.security

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evbebex.applock.data.json.FragmentArgs
import app.ads.AdManager
import com.evbebex.applock.ui.base.ContainerActivity
import com.privac.tools.applock.R

class SQActivity : ContainerActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SQActivity::class.java))
            // Transitions can only be overridden on an Activity, so starting from any other
            // Context opens the screen with the default animation.
            if (context is Activity) {
                context.overridePendingTransition(
                    R.anim.slide_right_in,
                    R.anim.slide_left_out
                )
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceFragment(FragmentArgs.newInstance(SecurityQuestionFragment::class.java))
    }

    override fun onDestroy() {
        super.onDestroy()
        AdManager.onPageClosed()
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the reverse slide replaces the default exit animation of
        // this finish.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out)
    }
}
