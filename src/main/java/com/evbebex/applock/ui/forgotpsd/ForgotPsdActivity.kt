/*
 * Hosts the forgotten-password flow in a container screen: start launches it with a slide-in
 * animation, onCreate places ForgotPsdFragment into the container, and finish plays the reverse
 * slide on exit.
 */
package com.evbebex.applock.ui.forgotpsd

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.ui.base.ContainerActivity
import com.privac.tools.applock.R

class ForgotPsdActivity : ContainerActivity() {
    companion object {
        fun start(from: Context) {
            from.startActivity(
                Intent(from, ForgotPsdActivity::class.java)
            )
            // Only an Activity can override the pending transition, so launching from a plain
            // Context uses the default animation.
            if (from is Activity) {
                from.overridePendingTransition(
                    R.anim.slide_right_in,
                    R.anim.slide_left_out
                )
            }
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.slide_left_in,
            R.anim.slide_right_out
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        replaceFragment(
            FragmentArgs.newInstance(ForgotPsdFragment::class.java)
        )
    }
}
