/*
 * Password-protected activity whose only content is VaultMainFragment, with a slide transition on
 * entry and exit. start() launches it from any Context but applies the enter animation only when
 * the caller is an Activity, since overridePendingTransition exists only there. A failed launch
 * prints its stack trace and is not rethrown.
 */
package com.evbebex.applock.ui.hidephoto

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ads.AdManager
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.ui.password.NeedPswActivity
import com.privac.tools.applock.R

class VaultPhotoActivity : NeedPswActivity() {

    companion object Launcher {
        fun start(context: Context) {
            try {
                val intent = Intent(context, VaultPhotoActivity::class.java)
                context.startActivity(intent)
                if (context is Activity) {
                    context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun finish() {
        super.finish()
        // Plays the reverse slide so leaving mirrors the entry animation.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val initialFragment = FragmentArgs.newInstance(VaultMainFragment::class.java)
        replaceFragment(initialFragment)
        needsPassword()
    }

    override fun needsPassword(): Boolean = true

    override fun onDestroy() {
        super.onDestroy()
        // Tells AdManager this page has closed once the activity is destroyed.
        AdManager.onPageClosed()
    }
}
