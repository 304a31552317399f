/*
 * Collects a new password entered twice, then stores it together with a theme of the matching type
 * and closes the host. A PIN or pattern child placed in lock_container collects input, and verify
 * receives each entry, comparing it with the first entry held in firstPassword. Switching the lock
 * type replaces the child and clears the first entry. Error tips use showMessage with a 500 ms
 * revert, and resetPending marks that window. The view model is created in onActivityCreated,
 * after onCreate has read the argument, and updateLockTypeUi needs both.
 */
package com.evbebex.applock.ui.setpswd

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.handler.runDelayed
import com.evbebex.applock.config.dependent.ThemeRepository
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.password.PasswordVerifier
import com.evbebex.applock.shared.model.theme.LockerTheme
import com.evbebex.applock.shared.model.theme.PatternTheme
import com.evbebex.applock.shared.model.theme.PinTheme
import com.evbebex.applock.shared.model.theme.ThemeIds
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.ui.password.LockerViewModel
import com.evbebex.applock.ui.password.PatternUnlockFragment
import com.evbebex.applock.ui.password.PinUnlockFragment
import com.evbebex.applock.util.setDebounceClickListener
import com.privac.tools.applock.R
import kotlinx.android.synthetic.main.fragment_init_password.*
import javax.inject.Inject

/**
 * Sets a new password (PIN or pattern), entered twice, then stores it with a theme of its type and
 * closes the host. A LockerTheme argument fixes the type and is the theme applied; without one the
 * current lock type is offered first and may be switched.
 */
class SetPasswordFragment : BaseFragment(), PasswordVerifier {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var passwordViewModel: LockerViewModel
    private var newTheme: LockerTheme? = null
    /**
     * True while a temporary error tip shows; during that time verify accepts pattern entries
     * without checking them.
     */
    private var resetPending = false

    @ThemeIds
    private var lockType = ThemeIds.holder.patternType()
    /**
     * An empty string means no first entry yet; verify and resetPasswordFields depend on that.
     */
    private var firstPassword: String = ""

    override fun getLayoutId(): Int = R.layout.fragment_init_password

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        newTheme = FragmentArgs.getParcelableArg(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Owned by this fragment: the PIN and pattern children get it through parentFragment.
        passwordViewModel = ViewModelProviders.of(this, viewModelFactory).get(LockerViewModel::class.java)
        // The theme argument wins over the current theme when the starting type is chosen; any
        // theme that is not a PinTheme starts in pattern mode.
        lockType = if ((newTheme ?: passwordViewModel.theme) is PinTheme) ThemeIds.holder.pinType()
        else ThemeIds.holder.patternType()
        if (newTheme != null) {
            // A theme argument fixes the type, so the switch is hidden.
            my_type.visibility = View.GONE
        }
        updateLockTypeUi()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tv_reset.setDebounceClickListener {
            resetPasswordFields()
        }
        my_type.setDebounceClickListener {
            // Toggles between the two types; updateLockTypeUi swaps the child and drops any first
            // entry.
            lockType = if (lockType == ThemeIds.holder.patternType()) {
                ThemeIds.holder.pinType()
            } else ThemeIds.holder.patternType()
            updateLockTypeUi()
        }
    }

    private fun resetPasswordFields() {
        tv_reset.visibility = View.GONE
        firstPassword = ""
        showMessage(getString(R.string.set_pswd_note), false, false)
        passwordViewModel.resetState()
    }

    private fun updateLockTypeUi() {
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.center_scale_in, R.anim.center_scale_out)
        if (lockType == ThemeIds.holder.pinType()) {
            img_type.setImageResource(R.drawable.change_pattern_type)
            tv_type.text = getString(R.string.change_to_pattern)
            transaction.replace(R.id.lock_container, FragmentArgs.newInstanceWithInt(PinUnlockFragment::class.java, 1))
        } else {
            img_type.setImageResource(R.drawable.change_number_type)
            tv_type.text = getString(R.string.change_to_pin)
            transaction.replace(R.id.lock_container, FragmentArgs.newInstanceWithBoolean(PatternUnlockFragment::class.java, true))
        }
        // Committed at once so the new child is in place before the fields reset; allowing state
        // loss lets this run after the state is saved.
        transaction.commitNowAllowingStateLoss()
        // A first entry made with the other type is dropped.
        resetPasswordFields()
    }

    private fun setTipText(message: String, error: Boolean) {
        // Skips an empty message, so an empty earlier tip is never restored, and skips when the
        // view is gone, which a delayed revert can hit.
        if (view == null || message.isEmpty()) {
            return
        }
        tv_tip.text = message
        tv_tip.setTextColor(resources.getColor(if (error) R.color.colorRed else R.color.colorWhite))
    }

    /**
     * With revertAfter the previous tip comes back after 500 ms; pattern input is ignored until
     * then.
     */
    private fun showMessage(message: String, error: Boolean, revertAfter: Boolean) {
        // Captured before it is overwritten, so the revert brings back whatever showed before the
        // error.
        val oldStr = tv_tip.text.toString()
        setTipText(message, error)
        if (!revertAfter) {
            return
        }
        resetPending = true
        Runnable {
            setTipText(oldStr, false)
            resetPending = false
        }.runDelayed(500)
    }

    /**
     * The stored theme: the argument, else the current theme if it is of the chosen type, else the
     * default theme of that type.
     */
    private fun themeOfType(): LockerTheme {
        newTheme?.let { return it }
        val current = passwordViewModel.theme
        return if (lockType == ThemeIds.holder.pinType()) {
            // as? returns null for a theme of the other type. Example: a current PatternTheme with
            // PIN chosen stores the default PIN theme.
            current as? PinTheme ?: ThemeRepository.getDefaultPinTheme()
        } else {
            current as? PatternTheme ?: ThemeRepository.getDefaultPatternTheme()
        }
    }

    /**
     * mode 0 is a PIN, 1 a pattern (0-based dot digits, at least 4).
     */
    override fun verify(mode: Int, input: String): Boolean {
        if (mode == 1) {
            // During the revert window a pattern is taken as handled without being checked or
            // counted.
            if (resetPending) {
                return true
            }
            // Only patterns are length-checked: "0123" passes, "012" is refused with an error tip
            // and firstPassword stays unchanged.
            if (input.length < 4) {
                showMessage(getString(R.string.pswd_valid_note), true, true)
                return false
            }
        }
        if (firstPassword.isEmpty()) {
            firstPassword = input
            showMessage(getString(R.string.confirm_pswd_note), false, false)
            tv_reset.visibility = View.VISIBLE
            // For a PIN the state is reset so the confirm entry starts from scratch.
            if (mode == 0) {
                passwordViewModel.resetState()
            }
        } else if (firstPassword == input) {
            // The secret is stored before the theme is switched, and the host closes only after
            // both are done.
            passwordViewModel.storeSecret(input)
            passwordViewModel.theme = themeOfType()
            Toast.makeText(requireContext(), R.string.set_success, Toast.LENGTH_SHORT).show()
            finishHostActivity()
        } else {
            showMessage(getString(R.string.donot_match_note), true, true)
            if (mode == 1) {
                return false
            }
            // A PIN mismatch is reported through notifyFailed, and verify still returns true.
            passwordViewModel.notifyFailed()
        }
        return true
    }
}
