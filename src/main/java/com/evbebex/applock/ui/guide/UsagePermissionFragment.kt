/*
 * Guide step that obtains usage access permission and then starts LockService and opens
 * MainActivity. Below API 22, or when access is already granted, the button and image go straight
 * to MainActivity. Otherwise they open the usage access settings screen while an AppOpsManager
 * listener watches this package's usage op. A grant seen by the listener navigates at once.
 * Otherwise onStart checks again on return and shows a guide dialog if access is still missing.
 * The completed and awaitingUsage flags tie the listener and onStart together, so a grant handled
 * by the listener is not navigated again from onStart.
 */
package com.evbebex.applock.ui.guide

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.RequiresApi
import com.google.android.material.button.MaterialButton
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.service.LockService
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.ui.home.MainActivity
import com.evbebex.applock.ui.home.PermissionsOpenTipActivity
import com.evbebex.applock.util.AnalyticsLogger
import com.evbebex.applock.util.PermissionUtils
import com.evbebex.applock.util.setDebounceClickListener
import com.daimajia.androidanimations.library.attention.RubberBandAnimator
import com.privac.tools.applock.R
import kotlinx.android.synthetic.main.fragment_usage_permission.*
import app.handler.runDelayed

class UsagePermissionFragment: BaseFragment() {


    /**
     * Set by the listener when it handles a grant, so any later op callbacks are ignored.
     */
    private var completed = false
    /**
     * True from the moment a settings screen is launched until the next onStart, which reads and
     * clears it.
     */
    private var awaitingUsage = false
    /**
     * Passed only to the fallback startActivityForResult call.
     */
    private val requestCode = 19
    /**
     * Kept so the watcher can be stopped in onDestroyView, or replaced before a new one is
     * registered.
     */
    private var opListener: AppOpsManager.OnOpChangedListener? = null


    override fun getLayoutId() = R.layout.fragment_usage_permission

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Below API 22 the permission check is not run, and the guide finishes directly.
        btn_open_permission.setDebounceClickListener {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1)
                navigateToMain(false)
            else {
                if (!PermissionUtils.hasUsageStatsPermission(context!!))
                    openUsageAccessSettings()
                else navigateToMain(false)

            }

        }
        img.setDebounceClickListener {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1)
                navigateToMain(false)
            else {
                if (!PermissionUtils.hasUsageStatsPermission(context!!))
                    openUsageAccessSettings()
                else navigateToMain(false)
            }
        }
    }

    override fun onDestroyView() {
        // Unregisters the watcher so no op callbacks arrive after the view is gone.
        opListener?.let { (context?.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager)?.stopWatchingMode(it) }
        opListener = null
        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Safe call, because the view, and with it the button, may not exist when the
            // visibility hint changes.
            btn_open_permission?.let {
                AnimateButtonTask(it).runDelayed(200)
            }
        }

    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private fun openUsageAccessSettings() {
        var result = false
        try {
            val ops = context!!.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // Stops any earlier watcher so repeated clicks do not stack listeners.
            opListener?.let { ops.stopWatchingMode(it) }
            ops.startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS, context!!.packageName, object : AppOpsManager.OnOpChangedListener {
                override fun onOpChanged(op: String, packageName: String) {
                    val ctx = context ?: return
                    val uid = ctx.packageName
                    // The watcher reports by op, so changes for other packages are filtered out
                    // here.
                    if (packageName != uid) {
                        return
                    }
                    // Stops work once the fragment has left its activity, since its context is
                    // gone.
                    if (!isAdded) {
                        return
                    }
                    // An op change can also be a revoke, so navigation waits until access is
                    // actually granted.
                    if (!PermissionUtils.hasUsageStatsPermission(ctx)) {
                        return
                    }
                    if (completed) {
                        return
                    }
                    completed = true
                    awaitingUsage = false
                    ops.stopWatchingMode(this)
                    opListener = null
                    // Passes true so MainActivity starts with NEW_TASK and CLEAR_TASK, as the
                    // callback can arrive while the settings screen is in front.
                    navigateToMain(true)
                    AnalyticsLogger.instance.logEventWhenReady("设置Usage完成")
                }

            }.also { opListener = it })
            val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
            // NO_HISTORY keeps the settings screen out of the back stack once the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            startActivity(intent)
            // Opens a tip screen over the settings screen right after launching it.
            PermissionsOpenTipActivity.starter.start(context!!)
            AnalyticsLogger.instance.logEventWhenReady("设置Usage")
            awaitingUsage = true
            // Marks success so the fallback below is skipped.
            result = true
        } catch (e1: Exception) {
        }
        // Retry without watching the permission, launching the settings screen for a result
        if (!result) {
            try {
                val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                // This path registers no watcher, so the result is picked up only by the
                // awaitingUsage check in onStart.
                startActivityForResult(intent, requestCode)
                PermissionsOpenTipActivity.starter.start(context!!)
                awaitingUsage = true
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }
    override fun onStart() {
        super.onStart()
        // Back from the usage access settings screen
        if (awaitingUsage) {
            awaitingUsage = false
            // Still denied on API 22 or later shows UsagePermissionGuideDialog in the child
            // manager. Otherwise, whether granted or on an older API, the guide finishes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && !PermissionUtils.hasUsageStatsPermission(context!!)){
                AnalyticsLogger.instance.logEventWhenReady("未同意Usage权限")
                FragmentArgs.showDialogFragment(
                    UsagePermissionGuideDialog::class.java,
                    childFragmentManager
                )
            } else
                navigateToMain(false)
        }
    }

       /**
        * Plays a 1200ms rubber-band animation on the button after an 800ms start delay. It is
        * posted 200ms after the page becomes visible.
        */
       private class AnimateButtonTask(
        private val button: MaterialButton
    ) : Runnable {
        override fun run() {
            RubberBandAnimator().setTarget(button).setInterpolator(AccelerateDecelerateInterpolator()).setDuration(
                1200).setStartDelay(800).start()
        }
    }
    /**
     * Does nothing once the fragment is detached. Otherwise it logs completion, starts
     * LockService, opens MainActivity with the extra "first_no" set to true, and finishes the host
     * activity. Any Exception or OutOfMemoryError on the way is swallowed.
     */
    private fun navigateToMain(addFlags: Boolean) {
        if (isDetached) return
        AnalyticsLogger.instance.logEventWhenReady("完成引导")
        try {
            LockService.start(context!!)
            val intent = Intent(context, MainActivity::class.java)
            if (addFlags) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            intent.putExtra("first_no", true)
            activity!!.startActivity(intent)
            finishHostActivity()
        } catch (e: Exception) {
        } catch (e2: OutOfMemoryError) {
        }

    }

}
