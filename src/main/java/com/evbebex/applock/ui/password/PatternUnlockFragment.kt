/*
 * Shows a pattern grid and, when a pattern is finished, converts it to a string with
 * PatternLockUtils and passes it with type 1 to a PasswordVerifier. The verifier is looked up on
 * the host activity first, then on the parent fragment. A LockerViewModel scoped to the parent
 * fragment supplies the hidden-line and vibrate settings. onCreate reads the accent flag,
 * onViewCreated builds the view model and listener, and onActivityCreated then reapplies the
 * settings, so it depends on the view model already being set.
 */
package com.evbebex.applock.ui.password

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.handler.runDelayed
import com.andrognito.patternlockview.PatternLockView
import com.andrognito.patternlockview.listener.PatternLockViewListener
import com.andrognito.patternlockview.utils.PatternLockUtils
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.password.PasswordVerifier
import com.evbebex.applock.ui.base.BaseFragment
import com.privac.tools.applock.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_default_pattern.*

class PatternUnlockFragment : BaseFragment() {

    // Read from the boolean fragment argument in onCreate, before onViewCreated checks it to
    // colour the normal dot state with colorAccent.
    private var hasAccentColor = false

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    // Obtained with parentFragment!! in onViewCreated, so this fragment must be nested in a parent
    // fragment or it throws there; every fragment asking the same parent gets the same instance.
    private lateinit var viewModel: LockerViewModel

    override fun getLayoutId(): Int = R.layout.fragment_default_pattern

    // The activity takes precedence over the parent fragment; with neither implementing
    // PasswordVerifier this returns null and finished patterns are ignored.
    fun getPasswordListener(): PasswordVerifier? = if (activity is PasswordVerifier) {
        activity as PasswordVerifier
    } else if (parentFragment is PasswordVerifier) {
        parentFragment as PasswordVerifier
    } else {
        null
    }

    // Runs after onViewCreated, so the vibrate setting here replaces the false assigned there.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        pattern_lock_view.let {
            it.isInStealthMode = viewModel.isLineHidden()
        }
        pattern_lock_view.let {
            it.isTactileFeedbackEnabled = viewModel.isVibrateEnabled()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hasAccentColor = FragmentArgs.getBooleanArg(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(parentFragment!!, viewModelFactory).get(LockerViewModel::class.java)
        pattern_lock_view.let {
            it.isTactileFeedbackEnabled = false
        }
        pattern_lock_view
            .addPatternLockListener(object : PatternLockViewListener {
                override fun onStarted() {}

                override fun onCleared() {}

                override fun onProgress(progressPattern: List<PatternLockView.Dot>) {}

                override fun onComplete(pattern: List<PatternLockView.Dot>) {
                    getPasswordListener()?.let { listener ->
                        try {
                            // Type 1 marks the input as a pattern, as opposed to the 0 used for
                            // PINs.
                            val verified = listener.verify(
                                1,
                                PatternLockUtils.patternToString(
                                    pattern_lock_view,
                                    pattern
                                )
                            )
                            // A wrong pattern with visible lines shows the WRONG colour for 300
                            // ms, then returns to AUTO_DRAW and clears. In stealth mode, or on
                            // success, the grid clears at once, so hidden mode gives no
                            // wrong-pattern cue.
                            if (!verified && !viewModel.isLineHidden()) {
                                pattern_lock_view.setViewMode(PatternLockView.PatternViewMode.WRONG)
                                runDelayed(Runnable {
                                    pattern_lock_view.setViewMode(PatternLockView.PatternViewMode.AUTO_DRAW)
                                    pattern_lock_view.clearPattern()
                                }, 300)
                            } else {
                                pattern_lock_view?.clearPattern()
                            }
                        } catch (e: Exception) {
                        } catch (e: OutOfMemoryError) {
                        }
                    }
                }

            })

        pattern_lock_view.let {
            it.isInStealthMode = viewModel.isLineHidden()
        }
        if (hasAccentColor) {
            pattern_lock_view
                .setNormalStateColor(resources.getColor(R.color.colorAccent))
        }
        // The wrong state is always red, whatever the accent flag.
        pattern_lock_view
            .setWrongStateColor(resources.getColor(R.color.colorRed))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
