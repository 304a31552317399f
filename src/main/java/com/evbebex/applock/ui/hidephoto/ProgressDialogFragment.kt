package com.evbebex.applock.ui.hidephoto

import android.os.Bundle
import android.view.View
import com.evbebex.applock.ui.base.BaseDialogFragment
import com.privac.tools.applock.R

/**
 * Simple ProgressDialogFragment for showing loading indicators.
 */
class ProgressDialogFragment : BaseDialogFragment() {

    private val layoutId = R.layout.dialog_progress

    override fun getLayoutId(): Int = layoutId

    /**
     * Dismissing with state loss allowed avoids an exception, as the state may already be saved by
     * the time onStop runs.
     */
    override fun onStop() {
        super.onStop()
        // The dialog does not survive the host being stopped
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Prevent the dialog from being cancelled
        isCancelable = false
    }

    companion object {
        const val TAG = "ProgressDialogFragment"
    }
}
