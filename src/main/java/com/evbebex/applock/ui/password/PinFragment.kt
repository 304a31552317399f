/*
 * Shows a themed numeric keypad for entering or setting a PIN and sends each entry to the hosting
 * PasswordVerifier with type 0. onCreate reads the theme and the set-password flag from the
 * arguments. onViewCreated configures the keypad with the LockerViewModel shared through the
 * parent fragment. onActivityCreated then observes stateLive to reset or delay-clear the keypad,
 * and onDestroyView releases its views.
 */
package com.evbebex.applock.ui.password

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.password.PasswordVerifier
import com.evbebex.applock.shared.model.theme.PinTheme
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.ui.password.locknumber.AppLockNumberTotalView
import com.evbebex.commonutil.DensityUtil
import com.privac.tools.applock.R
import javax.inject.Inject

class PinFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: LockerViewModel
    private var theme: PinTheme? = null
    private var isSetPassword = false

    override fun getLayoutId() = R.layout.fragment_locker_pin

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Depends on viewModel having been assigned in onViewCreated, which runs before
        // onActivityCreated; state values other than these two are ignored.
        viewModel.stateLive.observe(this, Observer { state ->
            when (state) {
                LockerViewModel.STATE_NONE -> requireView().findViewById<AppLockNumberTotalView>(R.id.number_locker_view).reset()
                LockerViewModel.STATE_RETRY -> requireView().findViewById<AppLockNumberTotalView>(R.id.number_locker_view).clearAfterDelay()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            theme = it.getParcelable(ARG_THEME)
            isSetPassword = it.getBoolean(ARG_IS_SET_PASSWORD)
        }

        // Falls back to FragmentArgs when ARG_THEME is absent; if both yield nothing, theme!! in
        // onViewCreated throws.
        if (theme == null) theme = FragmentArgs.getParcelableArg(this)
    }

    override fun onDestroyView() {
        // The ?. calls skip the release when the view or keypad is gone, and the release happens
        // before super tears the view down.
        view?.findViewById<AppLockNumberTotalView>(R.id.number_locker_view)?.releaseViews()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(parentFragment!!, viewModelFactory)[LockerViewModel::class.java]

        // Keys are never shuffled while setting a password, whatever the setting.
        val shuffleKeys = !isSetPassword and viewModel.isRandomKeyboardEnabled()

        requireView().findViewById<AppLockNumberTotalView>(R.id.number_locker_view)
            .initWithTheme(theme!!, shuffleKeys, viewModel.isVibrateEnabled())

        // The Boolean from verify is not used here; the keypad is cleared or reset only through
        // stateLive.
        requireView().findViewById<AppLockNumberTotalView>(R.id.number_locker_view).listener = { text ->
            getCallbackHost()?.verify(0, text)
        }

        // In set-password mode the keypad gets a 64 dp bottom margin; the cast requires its layout
        // params to be FrameLayout.LayoutParams.
        if (isSetPassword) {
            val lp = requireView().findViewById<AppLockNumberTotalView>(R.id.number_locker_view)
                .layoutParams as FrameLayout.LayoutParams
            lp.setMargins(0, 0, 0, DensityUtil.dp2px(64f))
            requireView().findViewById<AppLockNumberTotalView>(R.id.number_locker_view).layoutParams =
                lp
        }
    }

    /**
     * Prefers the activity over the parent fragment; with neither, keypad entries are dropped.
     */
    private fun getCallbackHost(): PasswordVerifier? {
        return when {
            activity is PasswordVerifier -> activity as PasswordVerifier
            parentFragment is PasswordVerifier -> parentFragment as PasswordVerifier
            else -> null
        }
    }

    companion object {
        const val ARG_THEME = "K_THEME"
        const val ARG_IS_SET_PASSWORD = "K_IS_SET_PASSWORD"
        const val ARG_SMALL = "K_SMALL"
    }
}
