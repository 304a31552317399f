/*
 * A second no-op listener, used for the cancel button of the uninstall-protection confirmation.
 */
package com.evbebex.applock.ui.home

import android.content.DialogInterface

internal object NoOpDialogListener2 : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
