/*
 * Shows a PIN pad tied to indicator dots and hands each completed PIN to a PasswordVerifier with
 * type 0. The verifier is taken from the host activity or else the parent fragment. A
 * LockerViewModel shared through the parent fragment provides the vibrate and random-keyboard
 * settings. Its stateLive value drives the pad: STATE_NONE clears it and STATE_RETRY shakes the
 * dots before clearing. An integer fragment argument, pinMode, picks the layout variant.
 */
package com.evbebex.applock.ui.password

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.handler.runDelayed
import com.andrognito.pinlockview.PinLockListener
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.password.PasswordVerifier
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.commonutil.DensityUtil
import com.privac.tools.applock.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_default_pin.*

class PinUnlockFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_default_pin

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: LockerViewModel
    // Set in onCreate from the int argument, defaulting to 0; 0 allows shuffling, any other value
    // adds a 48 dp bottom margin, and 1 also recolours text and dots.
    private var pinMode = 0

    // Triggered by STATE_RETRY; the shake and the delayed reset both act on views, so they assume
    // the view still exists.
    fun startIndicatorAnimation() {
        val indicatorDots = indicator_dots
        val animator = createShakeAnimator(indicatorDots)
        animator.start()
        // The 300 ms delay lets the 250 ms shake finish before resetPinLockView() runs.
        runDelayed(Runnable {
            pin_lock_view.resetPinLockView()
        }, 300)
    }

    // Same lookup order as the pattern screen: activity first, then parent fragment, otherwise
    // null.
    fun getPasswordListener(): PasswordVerifier? = if (activity is PasswordVerifier) {
        activity as PasswordVerifier
    } else if (parentFragment is PasswordVerifier) {
        parentFragment as PasswordVerifier
    } else {
        null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // viewModel is already assigned here because onViewCreated runs before onActivityCreated.
        pin_lock_view.setVibrate(viewModel.isVibrateEnabled())
        // Mode 0 only applies this call when the random keyboard setting is enabled.
        if (pinMode == 0 && viewModel.isRandomKeyboardEnabled()) {
            pin_lock_view.enableLayoutShuffling()
        }
        // STATE_NONE calls resetPinLockView() at once; STATE_RETRY shakes the dots first and calls it
        // 300 ms later.
        viewModel.stateLive.observe(this, Observer { state ->
            if (state == LockerViewModel.STATE_NONE) {
                pin_lock_view.resetPinLockView()
            } else if (state == LockerViewModel.STATE_RETRY) {
                startIndicatorAnimation()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pinMode = FragmentArgs.getIntArg(this, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(parentFragment!!, viewModelFactory).get(LockerViewModel::class.java)
        pin_lock_view
            .attachIndicatorDots(indicator_dots)
        pin_lock_view.setPinLockListener(object : PinLockListener {
            override fun onComplete(pin: String) {
                // The Boolean result is not used here; the pad is cleared only through the
                // stateLive observer.
                getPasswordListener()?.verify(0, pin)
            }

            override fun onEmpty() {}

            override fun onPinChange(pinLength: Int, intermediatePin: String) {}
        })

        if (pinMode != 0) {
            pin_lock_view.let {
                // The cast requires the pad's parent to be a RelativeLayout.
                val params = it.layoutParams as RelativeLayout.LayoutParams
                params.setMargins(0, 0, 0, DensityUtil.dp2px(48f))
                it.layoutParams = params
            }
            if (pinMode == 1) {
                pin_lock_view.textColor = resources.getColor(R.color.colorAccent)
                pin_lock_view.textColor = resources.getColor(R.color.colorAccentLight)
                // Mode 1 swaps in gray empty dots and green filled dots.
                indicator_dots.setEmptyDrawable(R.drawable.dot_empty_gray)
                indicator_dots.setFillDrawable(R.drawable.dot_filled_green)
            }
        }
    }

    // Horizontal shake used when a wrong PIN is entered
    private fun createShakeAnimator(view: View): ObjectAnimator {
        // The offsets alternate between -dx and +dx at fractions 0.1 to 0.9, spaced 0.16 apart.
        // Over 250 ms that puts the peaks at 25, 65, 105, 145, 185 and 225 ms, and the view
        // returns to 0 at 250 ms.
        val dx = DensityUtil.dp2px(8f).toFloat()
        val keyframes = arrayOf(
            Keyframe.ofFloat(0.0f, 0f),
            Keyframe.ofFloat(0.1f * 1, -dx * 1),
            Keyframe.ofFloat(0.26f * 1, dx * 1),
            Keyframe.ofFloat(0.42f * 1, -dx * 1),
            Keyframe.ofFloat(0.58f * 1, dx * 1),
            Keyframe.ofFloat(0.74f * 1, -dx * 1),
            Keyframe.ofFloat(0.9f * 1, dx * 1),
            Keyframe.ofFloat(1f, 0f)
        )

        // Applies the keyframes to TRANSLATION_X, so the dots move sideways without a layout
        // change.
        val pvhTranslateX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, *keyframes)
        val animator = ObjectAnimator.ofPropertyValuesHolder(view, pvhTranslateX).setDuration(250)
        return animator
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
