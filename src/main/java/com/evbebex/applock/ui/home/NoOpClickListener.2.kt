package com.evbebex.applock.ui.home

import android.view.View
import com.evbebex.applock.util.PermissionUtils

/**
 * Snackbar action that only calls PermissionUtils.hasAllPermissions; the snackbar closes itself.
 */
internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        PermissionUtils.hasAllPermissions()
    }
}
