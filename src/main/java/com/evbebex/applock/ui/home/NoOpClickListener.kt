package com.evbebex.applock.ui.home

import android.content.DialogInterface

internal object NoOpClickListener : DialogInterface.OnClickListener {
  /**
   * Does nothing itself; the dialog still dismisses when this button is pressed.
   */
  override fun onClick(dialog: DialogInterface?, which: Int) {}
}
