/*
 * Drives the app-lock home screen: each settings row is a click target whose handler asks a view
 * model to change state, and LiveData observers then push that state back into the row's switch or
 * visibility. Click listeners are wired in onViewCreated and observers in onActivityCreated, so
 * the observers run against a view that already exists. Toggles that depend on something outside
 * the app (camera permission, notification access, an accessibility service, fingerprint hardware)
 * check it first and otherwise send the user to get it. The camera path finishes in
 * onRequestPermissionsResult. HomeViewModel is shared at activity scope, while SettingsViewModel
 * belongs to this fragment alone.
 */
package com.evbebex.applock.ui.home

import android.Manifest
import android.content.DialogInterface
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.switchmaterial.SwitchMaterial
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.data.json.MarketUtils
import com.evbebex.applock.password.FingerprintHandler
import com.evbebex.applock.ui.FeedbackUi
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.ui.fakeicon.FakeIconActivity
import com.evbebex.applock.ui.intruder.IntruderCountDialog
import com.evbebex.applock.ui.magic.MagicCoverActivity
import com.evbebex.applock.ui.notification.NotificationActiveActivity
import com.evbebex.applock.ui.setting.SettingsActivity
import com.evbebex.applock.ui.setting.SettingsViewModel
import com.evbebex.applock.util.AnalyticsLogger
import com.evbebex.applock.util.PermissionUtils
import com.evbebex.commonutil.BrowserUtils
import com.privac.tools.applock.R
import app.handler.runDelayed
import javax.inject.Inject

/**
 * The fragment is itself the click listener, so a single onClick picks the action by view id for
 * every row registered in onViewCreated.
 */
class HomeFragment : BaseFragment(), View.OnClickListener {
    override fun getLayoutId(): Int = R.layout.fragment_drawer

    /**
     * Used only in onViewCreated, to decide whether the fingerprint row is forced visible.
     */
    @Inject
    lateinit var fingerprintHandler: FingerprintHandler

    /**
     * Builds both view models, so it must be injected before onActivityCreated runs.
     */
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    /**
     * Obtained from the activity's ViewModelStore, so it is shared with anything else in the same
     * activity and outlives this fragment's view.
     */
    private lateinit var homeViewModel: HomeViewModel
    /**
     * Scoped to this fragment; it holds every setting shown as a switch here except notification
     * lock.
     */
    private lateinit var viewModel: SettingsViewModel

    companion object {
        /**
         * Passed to requestPermissions and matched again in onRequestPermissionsResult; any other
         * code there is ignored.
         */
        private const val cameraRequestCode = 21
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        homeViewModel = ViewModelProviders.of(requireActivity(), factory).get(HomeViewModel::class.java)
        viewModel = ViewModelProviders.of(this, factory).get(SettingsViewModel::class.java)
        // Observers use requireView(), which is safe here because onActivityCreated runs after
        // onViewCreated; they are bound to the view's lifecycle.
        viewModel.appLockLive.observe(viewLifecycleOwner, Observer { active ->
            val imgSelfAllow = requireView().findViewById<SwitchMaterial>(R.id.img_switch_applock)
            imgSelfAllow.isChecked = active
        })
        viewModel.fingerprintLive.observe(viewLifecycleOwner, Observer { isEnabled ->
            val fingerprintUnlock = requireView().findViewById<SwitchMaterial>(R.id.img_switch_fingerprint)
            fingerprintUnlock.isChecked = isEnabled
            // Only a true emission calls loadFunctions, and each switch passes its own index (1
            // here, with the others using 0 and 2 through 5). LiveData redelivers its latest value
            // to a new observer, so this call repeats whenever the view is recreated while the
            // setting is on.
            if (isEnabled) homeViewModel.loadFunctions(1)
        })
        viewModel.fingerprintHardwareLive.observe(viewLifecycleOwner, Observer { locked ->
            val fingerprint = requireView().findViewById<LinearLayout>(R.id.ly_fingerprint)
            // This observer runs after onViewCreated, so a false value hides the row even if
            // onViewCreated has just made it visible.
            fingerprint.visibility = if (locked) View.VISIBLE else View.GONE
        })
        viewModel.uninstallLockLive.observe(viewLifecycleOwner, Observer { isEnabled ->
            val protectUninstall = requireView().findViewById<SwitchMaterial>(R.id.img_switch_uninstall_protection)
            protectUninstall.isChecked = isEnabled
            if (isEnabled) homeViewModel.loadFunctions(0)
        })
        viewModel.intruderAlertLive.observe(viewLifecycleOwner, Observer { isEnabled ->
            val switchIntruder = requireView().findViewById<SwitchMaterial>(R.id.switch_intruder)
            switchIntruder.isChecked = isEnabled
            if (isEnabled) homeViewModel.loadFunctions(3)
        })
        viewModel.fakeIconLive.observe(viewLifecycleOwner, Observer { isEnabled ->
            val switchFakeIcon = requireView().findViewById<SwitchMaterial>(R.id.switch_fake_icon)
            switchFakeIcon.isChecked = isEnabled
            if (isEnabled) homeViewModel.loadFunctions(4)
        })
        viewModel.coverLive.observe(viewLifecycleOwner, Observer { isEnabled ->
            val switchCover = requireView().findViewById<SwitchMaterial>(R.id.switch_cover)
            switchCover.isChecked = isEnabled
            if (isEnabled) homeViewModel.loadFunctions(5)
        })
        homeViewModel.observeNotificationLock().observe(viewLifecycleOwner, Observer { isEnabled ->
            val whenExit = requireView().findViewById<SwitchMaterial>(R.id.img_switch_notification)
            whenExit.isChecked = isEnabled
            if(isEnabled) homeViewModel.loadFunctions(2)
        })

        homeViewModel.observeAdState().observe(viewLifecycleOwner, Observer {
            val flyRemoveAd = requireView().findViewById<LinearLayout>(R.id.ly_remove_ad)
            // A true ad state hides the remove-ad row and false shows it.
            flyRemoveAd.visibility = if (it) View.GONE else View.VISIBLE
        })
    }

    override fun onClick(v: View) {
        // The clicked view is disabled and EnableViewRunnable is handed to runDelayed with 201L,
        // which blocks repeat taps on that row until the runnable turns it back on.
        v.isEnabled = false
        runDelayed(EnableViewRunnable(v), 201L)
        // No branch sets a switch directly; each one changes view-model state or opens a screen,
        // and the observers then update the checked state.
        when (v.id) {
            R.id.ly_feedback -> {
                FeedbackUi.sendFeedback(requireContext())
            }
            R.id.ly_rate_me -> {
                FeedbackUi.show2(childFragmentManager)
            }
            R.id.ly_privacy_policy -> {
                openPrivacyPolicy()
            }
            R.id.ly_fake_icon -> {
                FakeIconActivity.start(requireContext())
            }
            R.id.ly_setting -> {
                SettingsActivity.start(requireContext())
            }
            R.id.ly_remove_ad -> {
                homeViewModel.setSelectedOption(2)
            }
            R.id.ly_switch_applock -> {
                // Turning the lock service off asks for confirmation, but turning it on does not.
                // Cancel uses NoOpDialogListener, so only the positive button toggles.
                if (viewModel.isServiceEnabled()) {
                    MaterialAlertDialogBuilder(requireContext())
                        .setMessage(R.string.device_admin_disabled_warning)
                        .setNegativeButton(android.R.string.cancel, NoOpDialogListener)
                        .setPositiveButton(android.R.string.yes){_,_->
                            viewModel.toggleLockService()
                        }.show().apply {
                            // The tint is applied after show(), because getButton returns null
                            // until the dialog has been shown.
                            getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.GRAY)
                        }
                } else {
                    viewModel.toggleLockService()
                }
            }
            R.id.ly_switch_fingerprint -> {
                // Without fingerprint hardware nothing is toggled; instead the handler is reset,
                // security settings are opened and a hint toast is shown.
                if (viewModel.isFingerprintHardwareDetected()) {
                    viewModel.toggleFingerprint()
                } else {
                    viewModel.resetFingerprintHandler()
                    BrowserUtils.openSecuritySettings(requireActivity())
                    Toast.makeText(requireContext(), R.string.fingerprint_lock_open_tip, Toast.LENGTH_SHORT).show()
                }
            }
            R.id.ly_switch_uninstall_protection -> {
                // There are three cases. If the lock is already on, the user must confirm before
                // it is turned off. If it is off and the accessibility service is running, it is
                // turned on at once. If it is off and the service is not running, an explanation
                // dialog is shown and nothing is enabled.
                if (viewModel.isUninstallLockEnabled()) {
                    MaterialAlertDialogBuilder(requireContext())
                        .setMessage(R.string.admin_receiver_status_disabled)
                        .setNegativeButton(android.R.string.cancel, NoOpDialogListener2)
                        .setPositiveButton(android.R.string.yes){_,_->
                            viewModel.setUninstallLockEnabled(false)
                        }.show().apply {
                            getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.GRAY)
                        }
                } else if (MarketUtils.isAccessibilityServiceEnabled(
                        requireContext(),
                        "com.privac.tools.applock/com.evbebex.applock.service.AppAccesService"
                    )
                ) {
                    viewModel.setUninstallLockEnabled(true)
                }else{
                    showUninstallProtectionDialog()
                }
            }
            R.id.ly_switch_notification -> {
                // Notification lock is toggled only when notification access is already granted;
                // otherwise the access screen is launched and the setting stays unchanged.
                if (!PermissionUtils.isNotificationAccessEnabled(requireContext())) {
                    NotificationActiveActivity.LAUNCHER.start(requireContext())
                } else {
                    viewModel.toggleNotificationLock()
                }
            }
            R.id.ly_switch_intruder -> {
                // Turning the intruder alert on needs the camera permission. With the permission,
                // the alert is enabled and IntruderCountDialog is shown; without it, the flow
                // continues in onRequestPermissionsResult. Turning the alert off needs no check.
                if (!viewModel.isIntruderAlertEnabled()) {
                    if (PermissionUtils.hasPermission(Manifest.permission.CAMERA)) {
                        viewModel.setIntruderAlertEnabled(true)
                        FragmentArgs.showDialogFragment(IntruderCountDialog::class.java, requireFragmentManager())
                    } else {
                        requestCameraPermission()
                    }
                } else {
                    viewModel.setIntruderAlertEnabled(false)
                }
            }
            R.id.ly_switch_cover -> {
                // Cover is switched off here and an analytics event is logged. Turning it on is
                // left to MagicCoverActivity, because this fragment never calls
                // setCoverEnabled(true).
                if (viewModel.isCoverEnabled()) {
                    viewModel.setCoverEnabled(false)
                    AnalyticsLogger.instance.logEventWhenReady("关闭Cover设置")
                } else {
                    MagicCoverActivity.start(requireContext())
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            cameraRequestCode -> {
                // Success is judged by querying the permission again rather than by reading
                // grantResults. On success, the same enable-then-dialog step used in onClick runs.
                if (PermissionUtils.hasPermission(Manifest.permission.CAMERA)) {
                    viewModel.setIntruderAlertEnabled(true)
                    FragmentArgs.showDialogFragment(IntruderCountDialog::class.java, requireFragmentManager())
                } else if(shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    showPermissionExplanation()
                }else{
                    showPermissionDenied()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each row gets this fragment as its listener, so any row added to the layout also needs a
        // branch in onClick.
        requireView().findViewById<LinearLayout>(R.id.ly_fake_icon).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.ly_switch_applock).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.ly_switch_fingerprint).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.ly_switch_uninstall_protection).setOnClickListener(this)

        requireView().findViewById<FrameLayout>(R.id.ly_switch_notification).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.ly_switch_intruder).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ly_rate_me).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ly_feedback).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ly_privacy_policy).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ly_setting).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.ly_switch_cover).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ly_remove_ad).setOnClickListener(this)

        // The listener is already set above; this just repeats it. Without hardware the row keeps
        // whatever visibility fingerprintHardwareLive gives it.
        if (fingerprintHandler.isHardwareDetected()) {
            requireView().findViewById<LinearLayout>(R.id.ly_fingerprint).apply {
                visibility = View.VISIBLE
            }
            requireView().findViewById<FrameLayout>(R.id.ly_switch_fingerprint).setOnClickListener(this)
        }
    }

    private fun openPrivacyPolicy() {
        // Custom Tabs are used when supported, tinted with the accent colors; otherwise the same
        // address goes to BrowserUtils.openUrl.
        if (BrowserUtils.isCustomTabsSupported(requireContext())) {
            CustomTabsIntent.Builder()
                .setToolbarColor(resources.getColor(R.color.colorAccent))
                .setSecondaryToolbarColor(resources.getColor(R.color.colorAccentDark))
                .build().launchUrl(requireContext(), Uri.parse("https://policy.example/privacy"))
        } else {
            BrowserUtils.openUrl(requireContext(), "https://policy.example/privacy")
        }
    }

    /**
     * Shown when the camera permission is refused and no rationale is due. Its OK action does
     * nothing beyond dismissing the snackbar.
     */
    private fun showPermissionDenied() {
        Snackbar.make(
            requireView().findViewById(R.id.root_view),
            R.string.intruder_permission_tips,
            Snackbar.LENGTH_SHORT
        )
            .setAction(android.R.string.ok, NoOpClickListener)
            .show()
    }

    private fun showUninstallProtectionDialog(){
        // Any Exception or OutOfMemoryError, whether from building or showing the dialog or from
        // its apply handler, is caught and dropped. In that case the click ends with no dialog and
        // no selection.
        try {
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.accessibility_uninstall_protext_desc)
                .setPositiveButton(R.string.apply) { _, _ ->
                    try {
                        // Apply only selects option 0 on the shared HomeViewModel and enables
                        // nothing itself; this dialog has no negative button.
                        homeViewModel.setSelectedOption(0)
                    } catch (e: Exception) {
                    } catch (e: OutOfMemoryError) {
                    }
                }.show()
        } catch (e: Exception) {
        } catch (e: OutOfMemoryError) {
        }
    }

    private fun requestCameraPermission() {
        // The fragment's own requestPermissions is used, so the result returns to this fragment's
        // onRequestPermissionsResult under cameraRequestCode.
        requestPermissions(arrayOf(Manifest.permission.CAMERA), cameraRequestCode)
    }

    private fun showPermissionExplanation() {
        Snackbar.make(
            requireView().findViewById(R.id.root_view),
            R.string.intruder_permission_tips,
            Snackbar.LENGTH_SHORT
        )
            .setAction(android.R.string.ok) {
                // Retrying from the snackbar loops back through onRequestPermissionsResult with
                // the same request code.
                requestCameraPermission()
            }.show()
    }
}
