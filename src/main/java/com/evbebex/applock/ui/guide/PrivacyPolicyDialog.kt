/*
 * Shows the privacy-policy consent dialog. It offers three actions: accepting stores consent
 * through App, the policy text opens the policy page, and closing asks for confirmation before
 * finishing the host activity. All three clicks go through setDebounceClickListener.
 */
package com.evbebex.applock.ui.guide

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.evbebex.applock.App
import com.evbebex.applock.ui.base.BaseDialogFragment
import com.evbebex.applock.util.AnalyticsLogger
import com.evbebex.applock.util.setDebounceClickListener
import com.evbebex.commonutil.BrowserUtils
import com.privac.tools.applock.R
import kotlinx.android.synthetic.main.dialog_privacy_policy.*

class PrivacyPolicyDialog : BaseDialogFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Closing does not dismiss directly; it first opens a second, non-cancelable confirmation
        // dialog.
        btn_close.setDebounceClickListener { showExitConfirmation() }
        tv_privacy_policy.setDebounceClickListener { openPrivacyPolicyLink() }
        // Accepting records the consent (the dialog shows on each start until then) and closes this
        // dialog; dismissing with state loss avoids a crash if the host has already saved its state.
        btn_accept.setDebounceClickListener { App.getInstance().setPrivacy(true); dismissAllowingStateLoss() }
    }


    override fun getLayoutId() = R.layout.dialog_privacy_policy


    // Opens the page in a Custom Tab tinted with the accent colors when BrowserUtils reports
    // support. Otherwise it hands the same address to BrowserUtils.openUrl.
    private fun openPrivacyPolicyLink() {
        if (BrowserUtils.isCustomTabsSupported(context!!)) {
            CustomTabsIntent.Builder()
                .setToolbarColor(resources.getColor(R.color.colorAccent))
                .setSecondaryToolbarColor(resources.getColor(R.color.colorAccentDark))
                .build()
                .launchUrl(context!!, Uri.parse("https://policy.example/privacy"))
        } else
            BrowserUtils.openUrl(context!!, "https://policy.example/privacy")
    }

    // Because of setCancelable(false), the user must pick a button. "Yes" logs an analytics event
    // and finishes the hosting activity, so the app closes without consent. "No" only closes the
    // confirmation and leaves the privacy dialog showing.
    private fun showExitConfirmation() {
        MaterialAlertDialogBuilder(context!!).setCancelable(false)
            .setMessage(R.string.exit_message)
            .setPositiveButton(android.R.string.yes, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    AnalyticsLogger.instance.logEventWhenReady("PrivacyPolicy X")
                    activity?.finish()
                }
            })
            .setNegativeButton(android.R.string.no, DismissClickListener)
            .show()
    }

    // A single stateless listener object that dismisses whichever dialog calls it. It holds no
    // reference to the fragment.
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
