/*
 * Walks the user through enabling the cover, which shows a fake error message with an OK button.
 * Setup completes when the user taps OK and then long-presses it. A touch listener records the
 * first tap in the pressing and completed flags. The long-click listener reads completed to save
 * the cover setting, tick the switch, give haptic feedback and close the host activity 800 ms
 * later. A tip button replays a blink of the tip view through three delayed runnables posted on
 * that view.
 */
package com.evbebex.applock.ui.magic

import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.switchmaterial.SwitchMaterial
import com.evbebex.applock.App
import app.handler.runDelayed
import app.handler.wrapSafely
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.util.AnalyticsLogger
import com.evbebex.applock.util.setDebounceClickListener
import com.privac.tools.applock.R

class MagicCoverFragment : BaseFragment() {

    /**
     * True from an ACTION_DOWN until the next ACTION_UP or ACTION_CANCEL, and only while no first
     * tap has completed.
     */
    private var pressing = false
    /**
     * Set when a first press ends in ACTION_UP, which arms the next long press. It is cleared by a
     * cancel, by a second short release, or by finishing setup.
     */
    private var completed = false

    /**
     * The three tip runnables are kept as fields so restartTipAnimation can pass the same
     * instances to removeCallbacks before posting them again.
     */
    private val hideTipSoon = wrapSafely {
        view?.findViewById<View>(R.id.view_tip)?.isVisible = false
    }

    private val showTipLater = wrapSafely {
        view?.findViewById<View>(R.id.view_tip)?.isVisible = true
    }

    private val hideTipLater = wrapSafely {
        view?.findViewById<View>(R.id.view_tip)?.isVisible = false
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_magic_cover
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hostActivity?.let {
            it.setSupportActionBar(it.findViewById<MaterialToolbar>(R.id.toolbar))
            it.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        requireView().findViewById<TextView>(R.id.tv_desc).text =
            getString(R.string.fake_page_howto, getString(android.R.string.ok))
        requireView().findViewById<TextView>(R.id.tv_message).text = getString(
            R.string.aerr_application,
            getString(R.string.app_name)
        )
        requireView().findViewById<ImageView>(R.id.btn_tip).setDebounceClickListener {
            restartTipAnimation()
        }
        // A tap on the OK button followed by a long press on it completes the setup
        requireView().findViewById<FrameLayout>(R.id.ly_ok)
            .setOnLongClickListener { v ->
                try {
                    // A long press does nothing unless a completed first tap came before it.
                    if (completed) {
                        AnalyticsLogger.logEventWhenReady("完成Cover设置")
                        AppLockSettings.FACTORY.getInstance(App.instance())
                            .setCover(true)
                        requireView().findViewById<SwitchMaterial>(R.id.switch_cover)
                            .isChecked = true
                        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING or HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING)
                        // Both flags are cleared so the release that ends this long press finds
                        // nothing armed, and holding again cannot save a second time.
                        pressing = false
                        completed = false
                        // The 800 ms delay lets the ticked switch and the haptic feedback show
                        // before the activity closes.
                        runDelayed({
                            if(!isDetached) {
                                finishHostActivity()
                            }
                        }, 800)
                    }
                    return@setOnLongClickListener false
                }
                catch (e: Exception){

                }
                catch (e: OutOfMemoryError){

                }
            return@setOnLongClickListener false
        }
        // Example: a tap first sets pressing on DOWN, then sets completed on UP. On a second press
        // and hold, DOWN changes nothing because completed is set, so the long click finishes
        // setup. If the second press is a short tap instead, its UP finds pressing false and
        // resets both flags.
        requireView().findViewById<FrameLayout>(R.id.ly_ok)
            .setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN && !pressing && !completed) {
                    pressing = true
                }
                else if (event.action == MotionEvent.ACTION_UP && pressing) {
                    pressing = false
                    completed = true
                }
                else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    pressing = false
                    completed = false
                }
                // Returning false leaves each event to the layout's own handling, which is what
                // still fires the long-click listener above.
                return@setOnTouchListener false
            }
    }

    /**
     * Shows the tip at once, hides it at 500 ms, shows it again at 1000 ms and hides it at 2000
     * ms. Pending callbacks are removed first, so a tap in mid-blink restarts the sequence from
     * the beginning.
     */
    private fun restartTipAnimation() {
        requireView().findViewById<View>(R.id.view_tip)?.apply {
            requireView().findViewById<View>(R.id.view_tip)?.isVisible = true
            removeCallbacks(hideTipSoon)
            removeCallbacks(showTipLater)
            removeCallbacks(hideTipLater)
            postDelayed(hideTipSoon, 500)
            postDelayed(showTipLater, 1000)
            postDelayed(hideTipLater, 2000)
        }
    }
}
