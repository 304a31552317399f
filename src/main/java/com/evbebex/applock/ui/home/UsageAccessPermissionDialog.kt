/*
 * Shows a dialog that cannot be cancelled and asks for usage-access permission, which is needed to
 * start LockService. On API 22 and above, tapping OK registers an AppOps watcher for the
 * usage-stats operation on this package, then opens the usage-access settings screen and a tip
 * screen. When the watcher sees that access has been granted, it stops itself, starts LockService,
 * brings the app's launch activity to the front and dismisses the dialog. If that setup throws,
 * the settings screen is instead opened for a result with requestCode, and onActivityResult
 * performs the same permission check. onDestroyView stops any watcher that is still registered.
 */
package com.evbebex.applock.ui.home

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.util.ObjectsCompat
import com.google.android.material.button.MaterialButton
import com.evbebex.applock.service.LockService
import com.evbebex.applock.ui.base.BaseDialogFragment
import com.evbebex.applock.util.PermissionUtils
import com.evbebex.applock.util.setDebounceClickListener
import com.evbebex.commonutil.BrowserUtils
import com.privac.tools.applock.R

class UsageAccessPermissionDialog : BaseDialogFragment() {

    /**
     * Makes sure the grant path runs only once, even if onOpChanged fires several times after
     * access is granted.
     */
    private var usageAccessGranted = false

    /**
     * Holds the current watcher so a second tap or onDestroyView can stop it.
     */
    private var opListener: AppOpsManager.OnOpChangedListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false

        with(requireView()) {
            val okButton = findViewById<MaterialButton>(R.id.ok_button)
            okButton.setDebounceClickListener {

                // Below API 22 the tap does nothing and the dialog stays open.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    requestUsageAccess()
                }
            }
        }
    }

    /**
     * Used only by the fallback startActivityForResult call, and matched in onActivityResult.
     */
    private val requestCode = 19


    private fun dismissAfterLockServiceStart() {
        // Skips the work when the fragment has been detached from its activity.
        if (isDetached) {
            return
        }
        try {
            LockService.start(context!!)
            val activity = activity
            if (activity != null) {
                val intent =
                    BrowserUtils.getLaunchIntent(activity.packageName)
                // NEW_TASK together with CLEAR_TOP brings the launch activity to the front and, if
                // it is already in the task, clears the activities above it.
                intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(intent)
            }
            // If LockService.start throws, the exception is swallowed before this line and the
            // dialog stays open.
            dismissAllowingStateLoss()
        } catch (e: Exception) {
        } catch (e: OutOfMemoryError) {
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the fallback launch uses this request code. Results for any other code are ignored
        // here.
        if (requestCode == this.requestCode) {
            val accessGranted = PermissionUtils.hasUsageStatsPermission(
                context!!
            )
            // If access is still missing, the dialog stays up so the user can tap OK again.
            if (accessGranted) {
                LockService.start(context!!)
                dismissAllowingStateLoss()
            }
        }
    }


    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private fun requestUsageAccess() {
        try {
            context?.let { ctx ->
                val appOpsManager =
                    ctx.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                // Stops the previous watcher so repeated taps do not stack listeners.
                opListener?.let { appOpsManager.stopWatchingMode(it) }
                appOpsManager.startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    ctx.packageName,
                    object : AppOpsManager.OnOpChangedListener {
                        override fun onOpChanged(op: String, packageName: String) {
                            // Ignores notifications that refer to any package other than this app.
                            if (!ObjectsCompat.equals(packageName, ctx.packageName)) {
                                return
                            }
                            if (isDetached) {
                                return
                            }
                            val accessGranted = PermissionUtils.hasUsageStatsPermission(
                                ctx
                            )
                            // A change notification does not prove that access was granted, so the
                            // permission is checked again.
                            if (!accessGranted) {
                                return
                            }
                            if (usageAccessGranted) {
                                return
                            }
                            usageAccessGranted = true
                            // Here "this" is the anonymous listener, so the watcher unregisters
                            // itself before acting.
                            appOpsManager.stopWatchingMode(this)
                            dismissAfterLockServiceStart()
                        }

                    }.also { opListener = it })
                val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                // The settings screen is not kept in the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                // This is a plain launch with no result, because the op watcher reports the grant.
                startActivity(intent)
                PermissionsOpenTipActivity.start(ctx)
            }
        } catch (e: Exception) {
            // Fall back to waiting for the settings screen result
            try {
                val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                // In the fallback, the grant is detected through onActivityResult instead of the
                // watcher.
                startActivityForResult(intent, requestCode)
                PermissionsOpenTipActivity.start(context!!)
            } catch (ignored: Exception) {
            } catch (ignored: OutOfMemoryError) {
            }
        }
    }

    override fun onDestroyView() {
        // Stops the watcher so it no longer calls into this dialog once its view is gone.
        opListener?.let { (context?.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager)?.stopWatchingMode(it) }
        opListener = null
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_show_usage_permission
    }

}
