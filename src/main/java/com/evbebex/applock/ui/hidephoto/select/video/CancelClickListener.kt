/*
 * Cancels the dialog when the button it is attached to is clicked.
 */
package com.evbebex.applock.ui.hidephoto.select.video

import android.content.DialogInterface

internal object CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.cancel()
}
