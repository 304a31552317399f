/*
 * Dialog button listener that only cancels its dialog; the unhide confirmation uses it as its
 * cancel button.
 */
package com.evbebex.applock.ui.hidephoto.preview.video

import android.content.DialogInterface

internal class UnhideCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
