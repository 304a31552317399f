/*
 * Shows a non-cancelable dialog that sends the user to the system Usage Access settings and
 * continues on its own once the app holds usage-stats access. Tapping OK registers a
 * UsageAccessOpListener with AppOpsManager and then opens the settings screen plus a tip activity.
 * When the op changes for this package and the permission check passes, the listener unregisters
 * itself and calls openMainAndFinish. That starts LockService and MainActivity and finishes the
 * host. The single listener reference in opListener is replaced on each OK tap and unregistered in
 * onDestroy.
 */
package com.evbebex.applock.ui.guide

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.annotation.RequiresApi
import com.google.android.material.button.MaterialButton
import com.evbebex.applock.service.LockService
import com.evbebex.applock.ui.base.BaseDialogFragment
import com.evbebex.applock.ui.home.MainActivity
import com.evbebex.applock.ui.home.PermissionsOpenTipActivity
import com.evbebex.applock.util.AnalyticsLogger
import com.evbebex.applock.util.PermissionUtils
import com.evbebex.applock.util.setDebounceClickListener
import com.privac.tools.applock.R

class UsagePermissionGuideDialog : BaseDialogFragment() {
    /**
     * Used only by the fallback launch, which uses startActivityForResult.
     */
    private val requestCode = 19
    /**
     * Set once by the listener before it leaves the guide.
     */
    private var usageGranted = false
    private var opListener: UsageAccessOpListener? = null

    override fun getLayoutId(): Int = R.layout.dialog_usage_permission

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches do nothing, so only the two buttons leave the dialog.
        setCancelable(false)
        val btnOk = requireView().findViewById<MaterialButton>(R.id.btn_ok)
        btnOk.setDebounceClickListener {
            AnalyticsLogger.logEvent("权限", "UsagePermissionGuideDialog", "ok")
            // Matches the @RequiresApi on openUsageAccessSettings; below API 22, tapping OK only
            // logs the event.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                openUsageAccessSettings()
            }
        }

        val btnExit = requireView().findViewById<MaterialButton>(R.id.btn_exit)
        btnExit.setDebounceClickListener {
            AnalyticsLogger.logEvent("权限", "UsagePermissionGuideDialog", "exit")
            activity?.finish()
        }
    }

    internal class UsageAccessOpListener(
        private val context: Context,
        private val manager: android.app.AppOpsManager,
        private val dialog: UsagePermissionGuideDialog
    ) : android.app.AppOpsManager.OnOpChangedListener {
        /**
         * Proceeds only when every check passes; otherwise the listener stays registered and waits
         * for the next change.
         */
        override fun onOpChanged(op: String, packageName: String) {
            if (packageName != context.packageName) return
            if (dialog.isDetached) return
            // Op changes also fire when access is revoked or set to another mode, so the real
            // permission is checked again.
            if (!PermissionUtils.hasUsageStatsPermission(context)) return
            if (dialog.usageGranted) return // guard reentrancy
            dialog.usageGranted = true
            manager.stopWatchingMode(this)
            // Passing true makes MainActivity start in a cleared task rather than on top of the
            // current back stack.
            dialog.openMainAndFinish(true)
        }
    }

    private fun openMainAndFinish(clearTask: Boolean = false) {
        if (isDetached) return
        AnalyticsLogger.logEvent("完成引导")
        try {
            val context = requireContext()
            // The lock service is started before the main screen is shown.
            LockService.start(context)
            val intent = Intent(context, MainActivity::class.java).apply {
                if (clearTask) {
                    // Replaces rather than adds: CLEAR_TASK works only together with NEW_TASK.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                putExtra("first_no", true)
            }
            // Any Exception or OutOfMemoryError from these steps is caught and ignored.
            requireActivity().startActivity(intent)
            requireActivity().finish()
        } catch (e: Exception) {
        } catch (e: OutOfMemoryError) {
        }
    }

    override fun onDestroy() {
        opListener?.let {
            (context?.getSystemService(Context.APP_OPS_SERVICE) as? android.app.AppOpsManager)?.stopWatchingMode(it)
        }
        opListener = null
        super.onDestroy()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private fun openUsageAccessSettings() {
        try {
            // Watch the usage-stats op so the guide proceeds by itself once access is granted
            val ctx = context ?: return
            val manager = ctx.getSystemService(Context.APP_OPS_SERVICE) as android.app.AppOpsManager
            // Removes the listener from an earlier tap, so repeated taps leave only one
            // registered.
            opListener?.let { manager.stopWatchingMode(it) }
            val listener = UsageAccessOpListener(ctx, manager, this)
            opListener = listener
            manager.startWatchingMode(android.app.AppOpsManager.OPSTR_GET_USAGE_STATS, ctx.packageName, listener)
            val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
            // NO_HISTORY keeps the settings screen off the back stack once the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            startActivity(intent)
            PermissionsOpenTipActivity.start(ctx)
        } catch (e: Exception) {
            // Reached if watching or launching above throws; it retries the settings screen with
            // startActivityForResult and ignores any further failure.
            try {
                val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                startActivityForResult(intent, requestCode)
                PermissionsOpenTipActivity.start(requireContext())
            } catch (e2: Exception) {
            } catch (e2: OutOfMemoryError) {
            }
        }
    }
}
