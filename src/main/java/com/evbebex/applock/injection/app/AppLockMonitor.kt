package com.evbebex.applock.injection.app

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import com.evbebex.applock.config.defaults.IntruderRepository
import com.evbebex.applock.password.PasswordView
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.shared.model.intruder.Intruder
import javax.inject.Inject
import app.handler.runDelayed

/**
 * Counts onFailedAttempt calls and raises the lock overlay once the count equals the configured
 * code entry value; release drops every held reference, so the instance is single use afterwards.
 */
class AppLockMonitor @Inject constructor(private val application: Application,
                                         private var settings: AppLockSettings?,
                                         private var intruderHandler: IntruderRepository?) : PasswordView {

    private var activity: Activity? = null

    private var overlay: LockOverlay? = null

    private var activityCount: Int = 0

    private var packageName: String? = null

    override fun onFailedAttempt() {
        // Nothing is counted until setPackageName has supplied a name, which later becomes the
        // overlay message.
        if (packageName == null) {
            return
        }

        val appSettings = this.settings
        if (appSettings != null) {
            if (appSettings.isIntruderAlertOn) {
                // The counter rises only while the intruder alert is on; with settings null, as
                // after release, calls are ignored.
                activityCount++
            } else {
                return
            }
        } else {
            return
        }

        // Equality, not greater-or-equal, so a count that passes the configured value never
        // matches again.
        if (activityCount == appSettings.getCodeEntry()) {
            val activity: Activity?
            if (this.activity == null) {
                return
            } else {
                activity = this.activity
            }

            val window = activity?.window
            if (window == null) {
                return
            }

            val decorView = window.decorView
            if (decorView == null) {
                return
            }


            var overlay:LockOverlay? = this.overlay
            // An existing overlay is reused untouched, so only the first matching call adds,
            // labels and shows it.
            if (overlay == null) {
                val rootView = decorView as ViewGroup
                overlay = LockOverlay(application, rootView)
                overlay.setOnIntruder { intruder: Intruder? ->
                    if (intruder != null) {
                        val handler = this.intruderHandler
                        if (handler != null) {
                            handler.addIntruder(intruder)
                        }
                    }
                }
                overlay.setMessage(this.packageName!!)
                overlay.show()
                // Two hundred milliseconds after showing, captureAndDismiss runs on the overlay even
                // if release has already dismissed it.
                runDelayed(DismissTask(overlay), 200)
            }
            this.overlay = overlay
        }
    }

    override fun attachTo(activity: Activity) {
        this.activity = activity
    }

    override fun setPackageName(packageName: String) {
        this.packageName = packageName
    }

    override fun release() {
        overlay?.dismiss()
        overlay = null
        activity = null
        settings = null
        intruderHandler = null
    }

    private class DismissTask(private val overlay: LockOverlay) : Runnable {
        override fun run() {
            overlay.captureAndDismiss()
        }
    }
}
