/*
 * An activity that shows one intruder record through IntruderPagerFragment. start ignores a null
 * intruder, puts it in the intent under MODEL_KEY and plays a slide-in when the context is an
 * Activity. onCreate reads that parcelable back and hands it to the fragment via FragmentArgs.
 * finish plays the reverse slide, and onDestroy tells AdManager the page closed.
 */
package com.evbebex.applock.ui.intruder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import app.ads.AdManager
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.shared.model.intruder.Intruder
import com.evbebex.applock.ui.base.ContainerActivity
import com.privac.tools.applock.R

class IntrDetailActivity : ContainerActivity() {

    override fun finish() {
        super.finish()
        // Set right after super.finish so the exit uses the mirror of the slide pair used in
        // start.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceFragment(
            FragmentArgs.newInstanceWithParcelable(
                IntruderPagerFragment::class.java,
                intent.getParcelableExtra<Parcelable>(MODEL_KEY)
            )
        )
    }

    companion object {

        private const val MODEL_KEY = "K_MODEL"

        fun start(context: Context, intruder: Intruder?) {
            // A null intruder starts nothing.
            if (intruder == null) return
            val intent = Intent(context, IntrDetailActivity::class.java)
            intent.putExtra(MODEL_KEY, intruder)
            context.startActivity(intent)

            // overridePendingTransition exists only on Activity, so other contexts get the default
            // animation.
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
