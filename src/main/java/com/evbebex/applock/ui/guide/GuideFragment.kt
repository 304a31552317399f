/*
 * Runs the first-time lock setup screen, where the user picks pattern or PIN, enters a secret
 * twice, and a matching pair is stored before the guide moves on. verify, the PasswordVerifier
 * entry point, keeps the first entry in firstPassword and compares the next one against it.
 * guideViewModel is shared through the activity, while passwordViewModel belongs to this fragment.
 * Both must be fetched in onActivityCreated before updateLockTypeUi runs, because clearing the
 * fields calls passwordViewModel. Tips go through showMessage, which can put the previous tip back
 * after a delay.
 */
package com.evbebex.applock.ui.guide

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evbebex.applock.config.dependent.ThemeRepository
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.password.PasswordVerifier
import com.evbebex.applock.shared.model.theme.ThemeIds
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.ui.password.LockerViewModel
import com.evbebex.applock.ui.password.PatternUnlockFragment
import com.evbebex.applock.ui.password.PinUnlockFragment
import com.evbebex.applock.util.setDebounceClickListener
import com.privac.tools.applock.R
import kotlinx.android.synthetic.main.fragment_init_password.*
import app.handler.runDelayed
import javax.inject.Inject

class GuideFragment : BaseFragment(), PasswordVerifier {

    private lateinit var guideViewModel: GuideViewModel
    private lateinit var passwordViewModel: LockerViewModel
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * True while a reverting error tip is on screen; only the mode 1 branch of verify checks it.
     */
    private var resetPending = false

    /**
     * Starts as the pattern type and flips between the two ThemeIds values; it decides which child
     * fragment fills lock_container.
     */
    @ThemeIds
    private var lockType = ThemeIds.holder.patternType()
    /**
     * Empty means no first entry yet; otherwise it holds the first entry until it is confirmed or
     * reset.
     */
    private var firstPassword: String = ""

    override fun getLayoutId(): Int = R.layout.fragment_init_password

    override fun onBackPressed(): Boolean {
        return true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        guideViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(GuideViewModel::class.java)
        passwordViewModel = ViewModelProviders.of(this, viewModelFactory).get(LockerViewModel::class.java)
        // When complete is set by the reset button, the half-entered secret is discarded.
        guideViewModel.complete.observe(this, Observer {
            resetPasswordFields()
        })
        // Runs only after both view models exist, since it ends in resetPasswordFields.
        updateLockTypeUi()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Clears the fields through the complete observer and also resets the child input state
        // directly.
        tv_reset.setDebounceClickListener {
            guideViewModel.onComplete()
            passwordViewModel.resetState()

        }
        // Switching type swaps the child and drops any first entry, so the user starts over with
        // the new type.
        my_type.setDebounceClickListener {
            lockType = if (lockType == ThemeIds.holder.patternType()) {
                ThemeIds.holder.pinType()
            } else ThemeIds.holder.patternType()
            updateLockTypeUi()

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    private fun navigateNext() {
        // The choice dialog appears only when a finger is enrolled but fingerprint unlock is turned
        // off. Either answer still moves progress to 0.
        if (!passwordViewModel.isFingerprintUnlockAvailable() && passwordViewModel.hasEnrolledFingerprints()) {
            FragmentArgs.showDialog(FingerprintDialogFragment::class.java, childFragmentManager).apply {
                resultCallback = { choice ->
                    if (choice == 1) {
                        guideViewModel.setFingerprintEnabled(true)
                    }
                    guideViewModel.setProgress(0)
                }
            }
        } else {
            guideViewModel.setProgress(0)
        }
    }

    /**
     * After this, the next accepted entry in verify is treated as the first one.
     */
    private fun resetPasswordFields() {
        tv_reset.visibility = View.GONE
        firstPassword = ""
        showMessage(getString(R.string.set_pswd_note), false, false)
        passwordViewModel.resetState()
    }

    private fun updateLockTypeUi() {

        // A value other than these two leaves the child as it is, but the fields are still reset
        // below.
        when (lockType) {
            ThemeIds.holder.patternType() -> {
                // The icon and label offer the other type, not the current one.
                img_type.setImageResource(R.drawable.change_number_type)
                tv_type.text = getString(R.string.change_to_pin)
                val transaction = childFragmentManager.beginTransaction()
                transaction.setCustomAnimations(R.anim.center_scale_in, R.anim.center_scale_out)
                transaction.replace(R.id.lock_container, FragmentArgs.newInstanceWithBoolean(PatternUnlockFragment::class.java, true))
                // Committing synchronously puts the new child in place before resetPasswordFields
                // runs.
                transaction.commitNowAllowingStateLoss()
            }
            ThemeIds.holder.pinType() -> {
                img_type.setImageResource(R.drawable.change_pattern_type)
                tv_type.text = getString(R.string.change_to_pattern)
                val transaction = childFragmentManager.beginTransaction()
                transaction.setCustomAnimations(R.anim.center_scale_in, R.anim.center_scale_out)
                transaction.replace(R.id.lock_container, FragmentArgs.newInstanceWithInt(PinUnlockFragment::class.java, 1))
                transaction.commitNowAllowingStateLoss()
            }
        }
        resetPasswordFields()
    }

    private fun setTipText(message: String, error: Boolean) {
        // Returns early once the fragment is detached.
        if (isDetached) {
            return
        }
        try {
            // An empty message keeps the current tip, so reverting to an empty earlier tip leaves
            // the error text showing.
            if (message.isEmpty()) {
                return
            }
            tv_tip.text = message
            if (error) {
                tv_tip.setTextColor(resources.getColor(R.color.colorRed))
            } else {
                tv_tip.setTextColor(resources.getColorStateList(R.color.colorWhite))
            }
        } catch (ex: OutOfMemoryError) {

        } catch (e: Exception) {

        }

    }

    private fun showMessage(message: String, error: Boolean, revertAfter: Boolean) {
        try {
            // Captured before it is overwritten so the delayed runnable can restore it.
            val oldStr = tv_tip.text.toString()
            setTipText(message, error)
            if (!revertAfter) {
                return
            }
            // Input is ignored until the previous tip is restored
            resetPending = true
            Runnable {
                setTipText(oldStr, false)
                resetPending = false
            }.runDelayed(500)
        } catch (ex: Exception) {

        }

    }

    /**
     * Modes 0 and 1 follow the same enter-then-confirm steps. Mode 1 ignores input while
     * resetPending, needs at least 4 characters and sets the default pattern theme. Mode 0 sets
     * the default PIN theme and calls notifyFailed on a mismatch. Any other mode changes nothing
     * and returns true.
     */
    override fun verify(mode: Int, password: String): Boolean {
        when (mode) {
            0 -> if (firstPassword.isEmpty()) {
                firstPassword = password
                showMessage(getString(R.string.confirm_pswd_note), false, false)
                tv_reset.visibility = View.VISIBLE
                passwordViewModel.resetState()
            } else if (firstPassword == password) {
                showMessage(getString(R.string.set_success), false, false)
                passwordViewModel.storeSecret(password)
                passwordViewModel.theme = ThemeRepository.getDefaultPinTheme()
                navigateNext()
            } else {
                // firstPassword is kept, so the next entry is compared with the same first entry
                // until the user resets.
                showMessage(getString(R.string.donot_match_note), true, true)
                passwordViewModel.notifyFailed()
            }
            1 -> {
                if (resetPending) {
                    return true
                }
                // For example, "123" has length 3, which is below 4, so a red tip shows, reverts
                // after runDelayed(500), and false is returned; "1234" passes.
                if (password.length < 4) {
                    showMessage(getString(R.string.pswd_valid_note), true, true)
                    return false
                }
                if (firstPassword.isEmpty()) {
                    firstPassword = password
                    showMessage(getString(R.string.confirm_pswd_note), false, false)
                    tv_reset.visibility = View.VISIBLE
                } else if (firstPassword == password) {
                    showMessage(getString(R.string.set_success), false, false)
                    passwordViewModel.storeSecret(password)
                    passwordViewModel.theme = ThemeRepository.getDefaultPatternTheme()
                    navigateNext()
                } else {
                    showMessage(getString(R.string.donot_match_note), true, true)
                    return false
                }
            }
        }
        return true
    }
}
