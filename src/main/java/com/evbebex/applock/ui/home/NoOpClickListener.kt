package com.evbebex.applock.ui.home

import android.content.DialogInterface
import android.view.View
import com.evbebex.applock.util.PermissionUtils

internal object NoOpClickListener : DialogInterface.OnClickListener, View.OnClickListener {
  /**
   * Does nothing itself; the dialog still dismisses when this button is pressed.
   */
  override fun onClick(dialog: DialogInterface?, which: Int) {}

    /**
     * Snackbar action that only calls PermissionUtils.hasAllPermissions; the snackbar closes itself.
     */
    override fun onClick(view: View?) {
        PermissionUtils.hasAllPermissions()
    }
}
