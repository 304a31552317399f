/*
 * Shows a cover screen whose message is built from the locked app's name, and reaches the real
 * lock only after a long press on the OK button. It shares LockViewModel with its activity, and
 * markUnlocked is the signal the activity observes to swap this cover out. A plain tap schedules
 * timeoutRunnable, which logs an unfinished attempt if no long press follows within 600 ms.
 * Touching down again cancels that pending run.
 */
package com.evbebex.applock.ui.lock

import app.handler.wrapSafely
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.util.AnalyticsLogger
import com.evbebex.commonutil.DebugLog
import com.privac.tools.applock.R
import kotlinx.android.synthetic.main.fragment_fc_cover.*
import javax.inject.Inject

class CoverFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_fc_cover

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    private lateinit var lockViewModel: LockViewModel

    private var clicked = false
    /**
     * Set once a long press is handled, so a timeout that is already queued logs nothing.
     */
    private var longPressed = false

    // Posted after a plain tap; runs only if no long press followed in time
    val timeoutRunnable: Runnable = wrapSafely(Runnable {
        if (!longPressed) {
            AnalyticsLogger.instance.logEventWhenReady("CoverFC", "结果", "未完成")
            DebugLog.flush()
        }
    })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsLogger.instance.logEventWhenReady("启动CoverFC")
        // The ViewModel is scoped to the activity, so LockerActivity observes the same instance
        // this fragment marks unlocked.
        lockViewModel = ViewModelProviders.of(requireActivity(), factory).get(LockViewModel::class.java)
        tv_message.text = getString(R.string.aerr_application, FragmentArgs.getStringArg(this))
        btn_ok.setOnLongClickListener {
            try {
                AnalyticsLogger.instance.logEventWhenReady("CoverFC", "结果", "完成")
                btn_ok.removeCallbacks(timeoutRunnable)
                longPressed = true
                lockViewModel.markUnlocked()
                it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING or HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING)
            } catch (ignored: Exception) {
            } catch (ignored: OutOfMemoryError) {
            }
            // Returning false leaves the event unconsumed, so the click listener can still run on
            // release. Its timeout then sees longPressed set and stays silent.
            false
        }
        btn_ok.setOnClickListener {
            clicked = true
            // For example, a tap followed by no long press logs the unfinished result 600 ms
            // later.
            btn_ok.postDelayed(timeoutRunnable, 600)
        }
        btn_ok.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                btn_ok.removeCallbacks(timeoutRunnable)
            } else if (motionEvent.action == MotionEvent.ACTION_UP || motionEvent.action == MotionEvent.ACTION_CANCEL) {
            }
            false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
