/*
 * Opens a screen for one named photo collection. start() puts the name in the launch intent and
 * skips launching when it is null. onCreate reads the name back and hands it to a
 * HiddenPhotoFragment built by FragmentArgs. Entering slides in from the right, and finish()
 * slides back the other way.
 */
package com.evbebex.applock.ui.hidephoto.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.ui.password.NeedPswActivity
import com.privac.tools.applock.R

class AlbumPhotosActivity : NeedPswActivity() {

    override fun finish() {
        super.finish()
        // Runs after super.finish() so the exit animation replaces the default one for this close.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val name = intent.getStringExtra(COLLECTION_NAME_KEY)
        val fragment = FragmentArgs.newInstanceWithString(HiddenPhotoFragment::class.java, name)
        replaceFragment(fragment)
    }

    companion object Launcher {

        private const val COLLECTION_NAME_KEY = "KEY_COLLECTION_NAME"

        fun start(context: Context, collectionName: String?) {
            if (collectionName == null) return
            val launcher = Intent(context, AlbumPhotosActivity::class.java)
            launcher.putExtra(COLLECTION_NAME_KEY, collectionName)
            context.startActivity(launcher)
            // Only an Activity can override its transition, so other contexts keep the default
            // animation.
            if (context is Activity) {
                context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out)
            }
        }
    }

}
