/*
 * Asks for a profile name and passes it to nameCallback when OK is pressed. Text that is empty or
 * only whitespace shows an error on the field instead of closing the dialog. Cancel and onStop
 * both dismiss it, and the name field gets focus and the keyboard 200 ms after the view is
 * created.
 */
package com.evbebex.applock.ui.profiles

import android.os.Bundle
import android.view.View
import app.handler.runDelayed
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.evbebex.applock.ui.base.BaseDialogFragment
import com.evbebex.applock.util.KeyboardUtils
import com.evbebex.applock.util.setDebounceClickListener
import com.privac.tools.applock.R

class ProfileNameDialog : BaseDialogFragment() {

    override fun getLayoutId() = R.layout.dialog_profile_name

    /**
     * Set by the caller before showing; cleared in onDestroy so the dialog does not keep the
     * caller's lambda alive.
     */
    var nameCallback: ((String) -> Unit)? = null

    override fun onDestroy() {
        super.onDestroy()
        nameCallback = null
    }

    /**
     * Closes the dialog whenever it stops, such as when the app goes to the background; the
     * state-loss variant avoids an exception if state was already saved.
     */
    override fun onStop() {
        super.onStop()
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<MaterialButton>(R.id.btn_ok).setDebounceClickListener {
            // Trimming only drives the check: "   " is rejected, while " Work " passes and the
            // callback receives " Work " with its spaces.
            if (requireView().findViewById<TextInputEditText>(R.id.edit_view).text?.trim()
                    .isNullOrEmpty()
            ) {
                requireView().findViewById<TextInputEditText>(R.id.edit_view).error =
                    getString(R.string.not_be_empty)
            } else {
                nameCallback?.invoke(
                    requireView().findViewById<TextInputEditText>(R.id.edit_view).text.toString()
                )
                dismissAllowingStateLoss()
            }
        }
        requireView().findViewById<MaterialButton>(R.id.btn_cancel).setDebounceClickListener {
            dismissAllowingStateLoss()
        }
        // Focus the name field and open the keyboard shortly after the dialog appears
        Runnable {
            requireView().findViewById<TextInputEditText>(R.id.edit_view).requestFocus()
            KeyboardUtils.showSoftInput(requireView().findViewById<TextInputEditText>(R.id.edit_view))
        }.runDelayed(200)
    }
}
