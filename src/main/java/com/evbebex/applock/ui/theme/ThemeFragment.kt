/*
 * Hosts the theme screen: a toolbar, a tab strip and a two-page pager under an app bar whose
 * color, and the status bar's on Lollipop and later, cycles through fixed colors. onViewCreated
 * attaches the toolbar to the host activity, pairs the tabs with the pager and starts the
 * animator, whose frames go through applyBarColor. The view model is fetched at activity scope, so
 * the page fragments get the same instance, and a shown time is recorded on it once the activity
 * exists. The single animator is kept in gradientAnimator and torn down before a replacement
 * starts and in onDestroy.
 */
package com.evbebex.applock.ui.theme

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import androidx.appcompat.app.ActionBar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.animation.ArgbEvaluatorCompat
import com.evbebex.applock.ui.base.BaseFragment
import com.privac.tools.applock.R
import kotlinx.android.synthetic.main.fragment_theme.*
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ThemeFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_theme

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: ThemeViewModel
    private var gradientAnimator: ValueAnimator? = null

    private fun applyBarColor(@ColorInt color: Int) {
        // Frames that arrive while the fragment is detached or has no activity are ignored, so
        // requireActivity below cannot throw.
        if (!isDetached && getActivity() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window: Window = requireActivity().getWindow()
                // setStatusBarColor has an effect only while the window draws its own system bar
                // backgrounds.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.setStatusBarColor(color)
            }
            app_bar_layout.setBackgroundColor(color)
        }
    }

    private fun startGradientAnimation() {
        // Clearing listeners and cancelling the old animator first stops two animators from
        // writing the bar color when the view is created again.
        val previous = gradientAnimator
        if (previous != null) {
            previous.removeAllUpdateListeners()
            previous.removeAllListeners()
            previous.cancel()
        }
        ValueAnimator.ofInt()
        // Seven stops spread evenly over the 6-second cycle give six segments of one second each;
        // because the last three stops are equal, the color holds for about two seconds before
        // RESTART jumps back to the first.
        val animator: ValueAnimator = ValueAnimator.ofInt(
            Color.parseColor("#455A64"),
            Color.parseColor("#1976D2"),
            Color.parseColor("#512DA8"),
            Color.parseColor("#E64A19"),
            Color.parseColor("#512DA8"),
            Color.parseColor("#512DA8"),
            Color.parseColor("#512DA8")
        )
        animator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
            applyBarColor(
                animation.getAnimatedValue() as Int
            )
        })
        animator.setInterpolator(LinearInterpolator())
        // Without this evaluator ofInt would interpolate the packed integers as plain numbers and
        // give wrong in-between colors; this blends each channel separately.
        animator.setEvaluator(ArgbEvaluatorCompat())
        animator.setDuration(TimeUnit.SECONDS.toMillis(6))
        animator.setRepeatCount(ValueAnimator.INFINITE)
        animator.setRepeatMode(ValueAnimator.RESTART)
        animator.start()
        gradientAnimator = animator
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(
            ThemeViewModel::class.java
        )
        viewModel.updateLastShownTime()
    }

    /**
     * Cancelling here stops the infinite animator from running on after the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        val animator = gradientAnimator
        if (animator != null) {
            animator.removeAllUpdateListeners()
            animator.removeAllListeners()
            animator.cancel()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both the host activity and its support action bar are assumed to exist, just after the
        // toolbar is installed.
        hostActivity!!.setSupportActionBar(toolbar)
        val actionBar: ActionBar? = hostActivity!!.getSupportActionBar()
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        tabs.setupWithViewPager(viewPager)
        viewPager.setAdapter(ThemePagerAdapter(context!!, childFragmentManager))
        startGradientAnimation()
    }
}
