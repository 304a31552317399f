/*
 * Wraps SetPasswordFragment in a container activity and passes the optional theme from the
 * launching intent as the fragment's Parcelable argument. A null theme, which start always passes,
 * lets the fragment choose the lock type itself.
 */
package com.evbebex.applock.ui.setpswd

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.shared.model.theme.LockerTheme
import com.evbebex.applock.ui.base.ContainerActivity

/**
 * Sets a new password, optionally for a theme of the other lock type (PIN or pattern).
 */
class SetPasswordActivity : ContainerActivity() {

    companion object launcher {
        private const val EXTRA_THEME = "theme"

        fun start(context: Context?) {
            launch(context, null)
        }

        fun launch(context: Context?, theme: LockerTheme?) {
            // A null context makes the launch a no-op.
            context ?: return
            // A null theme is stored as a null extra, so getParcelableExtra in onCreate returns
            // null.
            context.startActivity(Intent(context, SetPasswordActivity::class.java).putExtra(EXTRA_THEME, theme))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme, when given, fixes the lock type the new password is entered with.
        replaceFragment(FragmentArgs.newInstanceWithParcelable(SetPasswordFragment::class.java,
            intent.getParcelableExtra<LockerTheme>(EXTRA_THEME)))
    }
}
