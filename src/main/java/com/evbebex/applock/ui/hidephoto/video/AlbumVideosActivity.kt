/*
 * Launches a screen, built on NeedPswActivity, that shows HiddenVideoFragment for one named video
 * collection. start() puts the collection name into the intent, and onCreate hands that string to
 * the fragment through FragmentArgs. Both opening and closing use slide animations.
 */
package com.evbebex.applock.ui.hidephoto.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.ui.password.NeedPswActivity
import com.privac.tools.applock.R

class AlbumVideosActivity : NeedPswActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState) 
        // The name arrives only through the extra written by start(), so this screen expects to be
        // opened from start().
        replaceFragment(FragmentArgs.newInstanceWithString(HiddenVideoFragment::class.java, intent.getStringExtra(EXTRA_COLLECTION_NAME)));
    }

    companion object{
        private const val EXTRA_COLLECTION_NAME = "KEY_COLLECTION_NAME"
        fun start(context: Context, collectionName: String?) {
            // A null name returns without launching anything, so the screen never opens without a
            // collection.
            if(collectionName == null){
                return
            }
            val intent = Intent(context, AlbumVideosActivity::class.java)
            intent.putExtra(EXTRA_COLLECTION_NAME, collectionName)
            context.startActivity(intent)
            // overridePendingTransition exists only on Activity, so a non-Activity context opens
            // the screen with the default animation.
            if (context is Activity) {
                context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out)
            }
        }
    }
    override fun finish() {
        super.finish()
        // This runs after super.finish() so that the slide-out applies to the closing of this
        // screen.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out)
    }
}
