/*
 * Hosts VideoPreviewFragment for a hidden video. start puts the PrivateVideoModel into the intent
 * under EXTRA_MODEL. onCreate reads it back and hands it to the fragment as its parcelable
 * argument through FragmentArgs. Entering slides the screen in from the right, and finishing plays
 * the reverse slide.
 */
package com.evbebex.applock.ui.hidephoto.preview.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.shared.model.hidephoto.PrivateVideoModel
import com.evbebex.applock.ui.password.NeedPswActivity
import com.privac.tools.applock.R

class VideoPriviewActivity : NeedPswActivity() {

    override fun finish() {
        super.finish()
        // The transition is set after super.finish() so that it applies to this exit.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceFragment(
            FragmentArgs.newInstanceWithParcelable(
                VideoPreviewFragment::class.java,
                intent.getParcelableExtra<PrivateVideoModel>(EXTRA_MODEL)
            )
        )
    }


    companion object {
        private const val EXTRA_MODEL = "KEY_MODEL"

        fun start(context: Context, model: PrivateVideoModel?) {
            // A null model returns without launching anything.
            if (model == null) return
            val intent = Intent(context, VideoPriviewActivity::class.java)
            intent.putExtra(EXTRA_MODEL, model)
            context.startActivity(intent)
            // overridePendingTransition exists only on Activity, so other contexts get the default
            // transition.
            if (context is Activity) {
                context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out)
            }
        }

    }

}
