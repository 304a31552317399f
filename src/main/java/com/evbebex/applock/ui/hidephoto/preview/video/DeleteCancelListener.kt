/*
 * Dialog button listener that only cancels its dialog and takes no other action.
 */
package com.evbebex.applock.ui.hidephoto.preview.video

import android.content.DialogInterface

internal class DeleteCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
