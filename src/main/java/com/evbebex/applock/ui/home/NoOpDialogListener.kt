/*
 * A dialog button listener that ignores the click, so the dialog simply dismisses.
 */
package com.evbebex.applock.ui.home

import android.content.DialogInterface

internal object NoOpDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
