/*
 * Hosts MainFragment behind the password screen that NeedPswActivity provides, and turns requests
 * posted to the shared HomeViewModel into a dialog or a purchase flow. After a fresh creation it
 * shows one startup dialog, once, from one of two paths: onResume when the password screen is
 * already hidden, or onPasswordFragmentDetached when the user gets past it. showStartupDialog
 * clears the pending flag before it picks a dialog, so the two paths never both show one.
 */
package com.evbebex.applock.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.ui.intruder.IntruderPhotoDialog
import com.evbebex.applock.ui.password.NeedPswActivity
import com.evbebex.applock.util.PermissionUtils
import javax.inject.Inject

/**
 * The home screen: hosts MainFragment behind the password gate, and the dialogs its fragments ask
 * for through HomeViewModel.selectedOption (0 uninstall protection, 2 remove ads).
 */
class MainActivity : NeedPswActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    // Scoped to this activity, so MainFragment and its child fragments share it.
    private lateinit var viewModel: HomeViewModel

    // Set on a fresh start; the startup dialog waits until the password screen is gone.
    private var startupDialogPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModelFactory must already be injected at this point, or the lateinit read throws.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
        replaceFragment(FragmentArgs.newInstance(MainFragment::class.java))
        // Observed with this activity as owner, so values arrive only while it is started; values
        // other than 0 and 2 are ignored.
        viewModel.selectedOption.observe(this, Observer {
            when (it) {
                0 -> FragmentArgs.showDialogFragment(AccessibilityPermissionDialog::class.java, supportFragmentManager)
                2 -> viewModel.launchPurchase(this)
            }
        })
        // A recreated activity leaves this false, so the startup dialog appears only after a fresh
        // launch, not after a rotation or restore.
        startupDialogPending = savedInstanceState == null
    }

    override fun onResume() {
        super.onResume()
        // Posted so the check runs once the window is attached, when the password screen's
        // visibility is known.
        window.decorView.post {
            // While the password screen covers the home it is skipped here, and
            // onPasswordFragmentDetached shows it instead.
            if (isPasswordFragmentHidden()) showStartupDialog()
        }
    }

    override fun onPasswordFragmentDetached() {
        showStartupDialog()
    }

    /**
     * At most one dialog on start: usage access (the lock service needs it), then the
     * accessibility service uninstall protection needs, then new intruder photos, then the
     * one-time themes tip.
     */
    private fun showStartupDialog() {
        // The flag is cleared before the checks, so a later resume or detach does nothing even
        // when no branch matched.
        if (!startupDialogPending || isFinishing) return
        startupDialogPending = false
        // Branches are tried in order and the first true one wins; when none holds, no dialog
        // shows on this launch.
        when {
            !PermissionUtils.hasUsageStatsPermission(this) ->
                FragmentArgs.showDialogFragment(UsageAccessPermissionDialog::class.java, supportFragmentManager)
            viewModel.needsAccessibilityService() ->
                FragmentArgs.showDialogFragment(AccessibilityPermissionDialog::class.java, supportFragmentManager)
            viewModel.hasNewIntruderPhotos() ->
                FragmentArgs.showDialogFragment(IntruderPhotoDialog::class.java, supportFragmentManager)
            ThemesTipDialog.shouldShowUseGLGuide ->
                FragmentArgs.showDialogFragment(ThemesTipDialog::class.java, supportFragmentManager)
        }
    }

    companion object {
        /**
         * CLEAR_TOP replaces a home screen already in the task, so a dialog left on it (such as the
         * accessibility one, which starts this when the service is on) goes with it.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }
    }
}
