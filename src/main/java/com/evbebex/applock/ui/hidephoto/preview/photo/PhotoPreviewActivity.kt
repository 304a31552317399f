/*
 * Opens a preview of PrivatePhotoModel items at a given position, as a NeedPswActivity subclass.
 * start packs the list and index into the intent, onCreate reads them back for
 * PhotoPreviewFragment, and slide animations mark entry and exit.
 */
package com.evbebex.applock.ui.hidephoto.preview.photo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evbebex.applock.shared.model.hidephoto.PrivatePhotoModel
import com.evbebex.applock.ui.password.NeedPswActivity
import com.privac.tools.applock.R

class PhotoPreviewActivity : NeedPswActivity() {

    override fun finish() {
        super.finish()
        // Set after super.finish, reversing the entry slides used in start.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val photos = intent.getParcelableArrayListExtra<PrivatePhotoModel>(KEY_PHOTOS)
        // A missing index extra opens the first photo.
        val index = intent.getIntExtra(KEY_INDEX, 0)
        replaceFragment(PhotoPreviewFragment.newInstance(photos, index))
    }

    companion object Launcher {
        private const val KEY_PHOTOS = "KEY_PHOTOS"
        private const val KEY_INDEX = "KEY_INDEX"

        fun start(context: Context, list: List<PrivatePhotoModel>?, index: Int) {
            if (list == null) {
                return
            }
            val i: Intent?
            try {
                i = Intent(context, PhotoPreviewActivity::class.java)
                // Copied into an ArrayList, which this extra requires.
                i.putParcelableArrayListExtra(KEY_PHOTOS, ArrayList(list))
                i.putExtra(KEY_INDEX, index)
                context.startActivity(i)
                // Only an Activity context can override its transition.
                if (context is Activity) {
                    context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out)
                }
            } catch (e: Exception) {
                return
            }
        }
    }
}
