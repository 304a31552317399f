/*
 * Password-protected screen that opens ProfileEditFragment, optionally with a ProfileModel to
 * edit. start puts the model into the intent as a Parcelable extra only when one is given.
 * onCreate reads the extra back and passes it to the fragment, so the fragment gets null when no
 * profile was supplied. Entering and leaving use the same slide transitions as the profiles list.
 */
package com.evbebex.applock.ui.profiles

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.shared.model.ProfileModel
import com.evbebex.applock.ui.password.NeedPswActivity
import com.evbebex.applock.util.AnalyticsLogger
import com.privac.tools.applock.R

class ProfilesEidtActivity : NeedPswActivity() {
    companion object {
        /**
         * The same key writes the extra in start and reads it in onCreate.
         */
        private const val EXTRA_PROFILE = "KEY_PROFILE"
        /**
         * Generates a start(context) overload so Java callers can open the editor without a
         * profile.
         */
        @JvmOverloads
        fun start(context: Context, model: ProfileModel? = null) {
            val intent = Intent(context, ProfilesEidtActivity::class.java)
            model?.let {
                intent.putExtra(EXTRA_PROFILE, model)
            }
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out)
            }
        }
    }

    override fun finish() {
        super.finish()

        overridePendingTransition(
            R.anim.slide_left_in, // 从左侧进入
            R.anim.slide_right_out // 向右侧退出
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsLogger.logEventWhenReady("编辑Profile")
        // The extra is read as a plain Parcelable and then type-checked, so a missing extra or a
        // value of another type both become null.
        val model = intent.getParcelableExtra<Parcelable>(EXTRA_PROFILE).let {
            if (it !is ProfileModel) null
            else it
        }

        // The possibly null model is forwarded as the fragment's Parcelable argument.
        replaceFragment(
            FragmentArgs.newInstanceWithParcelable(
                ProfileEditFragment::class.java, model
            )
        )
    }
}
