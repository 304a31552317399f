/*
 * Shows a dialog that cannot be cancelled and asks the user to turn on the app's accessibility
 * service, then waits for that to happen. Tapping OK registers a content observer on the secure
 * setting that lists enabled accessibility services, then opens the accessibility settings screen
 * and a tip screen. Each change to that setting makes the observer post a delayed message to the
 * handler. The handler checks whether this app's service is now enabled and, if it is, starts
 * MainActivity.
 */
package com.evbebex.applock.ui.home

import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import com.google.android.material.button.MaterialButton
import com.evbebex.applock.LockStateHolder
import com.evbebex.applock.data.json.MarketUtils
import com.evbebex.applock.ui.base.BaseDialogFragment
import com.evbebex.applock.util.setDebounceClickListener
import com.evbebex.commonutil.BrowserUtils
import com.privac.tools.applock.R

class AccessibilityPermissionDialog : BaseDialogFragment() {

    /**
     * Kept between clicks so a repeated tap can unregister the earlier observer before a new one
     * is registered.
     */
    private var settingsObserver: AccessibilityObserver? = null

    // Opens the main screen once the accessibility service has been enabled.
    private val handler = Handler(Handler.Callback {
        // If the dialog has been detached, there is no context, so the message is dropped without
        // a check.
        val ctx = context
        if (ctx != null) {
            val isAccessibilityServiceEnabled =
                MarketUtils.isAccessibilityServiceEnabled(ctx, "com.privac.tools.applock/com.evbebex.applock.service.AppAccesService")
            if(isAccessibilityServiceEnabled) {
                MainActivity.start(ctx)
            }

        }
        // Returning true marks the message as handled.
        true
    })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and taps outside the dialog do not close it, so the OK button is the only
        // way forward.
        isCancelable = false

        with(requireView()) {
            val okButton = findViewById<MaterialButton>(R.id.ok_button)
            okButton.setDebounceClickListener {
                watchAccessibilityService()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_show_accessibily_permission
    }

    private fun watchAccessibilityService()
    {
        val ctx = context ?: return
        try {
            // Unregistering first means repeated taps leave at most one observer registered.
            // Failures here are ignored so that a new observer is still registered.
            settingsObserver?.let {
                ctx.contentResolver.unregisterContentObserver(it)
            }
        } catch (e: Exception) {

        } catch (e: OutOfMemoryError) {

        }
        settingsObserver = AccessibilityObserver()
        // Passing true for notifyForDescendants also reports changes to URIs below this setting's
        // URI.
        ctx.contentResolver.registerContentObserver(Uri.withAppendedPath(Settings.Secure.CONTENT_URI,
            "enabled_accessibility_services"), true, settingsObserver!!)

        LockStateHolder.isLocked = true
        BrowserUtils.openAccessibilitySettings(ctx)
        // Started after the settings screen, so the tip activity is launched on top of it.
        PermissionsTipActivity.start(ctx)
    }



    /**
     * It is built with a null Handler, so onChange runs on whatever thread delivers the
     * notification. The work is handed to the handler field instead of being done here.
     */
    private inner class AccessibilityObserver : ContentObserver(null) {
        override fun deliverSelfNotifications(): Boolean {
            return false
        }

        override fun onChange(selfChange: Boolean) {
            // Removing the pending message before posting a new one debounces bursts of changes.
            // For example, three changes 10 ms apart lead to a single check about 50 ms after the
            // last change.
            handler.removeMessages(0)
            handler.sendEmptyMessageDelayed(0, 50)
        }
    }


}
