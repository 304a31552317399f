/*
 * Shows a full-screen preview of one LockerTheme taken from the fragment arguments, with a blurred
 * background, a preview image and one morphing button. The button's first state comes from the
 * activity-scoped ThemeViewModel: in use, ready to apply, or needing download. A tap either
 * applies the theme or downloads it. When sourceType is 2 the download is a Firebase Storage task
 * with animated progress; otherwise it is a timed animation only. After any download the theme is
 * marked downloaded and applyTheme runs, which ends by removing this fragment; the fullscreen flag
 * set in onCreate is cleared in onDetach.
 */
package com.evbebex.applock.ui.theme

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.Toast
import androidx.core.math.MathUtils
import androidx.core.util.ObjectsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.evbebex.applock.config.dependent.ThemeRepository
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageTask
import com.evbebex.applock.App
import com.evbebex.applock.WorkConstants
import app.ads.AdManager
import com.evbebex.applock.glide.transform.BlurTransformation
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.shared.model.theme.LockerTheme
import com.evbebex.applock.ui.FeedbackUi
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.ui.setpswd.SetPasswordActivity
import com.evbebex.applock.util.AnalyticsLogger
import com.evbebex.applock.util.setDebounceClickListener
import com.evbebex.applock.view.morphingbutton.MorphingButton
import com.evbebex.applock.vip.VipManager
import com.evbebex.commonutil.DensityUtil
import com.evbebex.commonutil.DisplayUtils
import com.privac.tools.applock.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_theme_preivew.*

class ThemePreviewFragment : BaseFragment() {

    // Must be injected before onViewCreated, which uses it to build the view model.
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    // Scoped to the host activity through ViewModelProviders.of(requireActivity()), not to this
    // fragment.
    private lateinit var viewModel: ThemeViewModel

    // Read in onCreate with a non-null assertion, so opening this fragment without a LockerTheme
    // argument throws.
    private lateinit var theme: LockerTheme

    override fun getLayoutId(): Int = R.layout.fragment_theme_preivew

    // Kept so onDestroy can cancel a download in flight; stays null unless startRealDownload has
    // run.
    private var downloadTask: StorageTask<*>? = null

    // Last value shown by the 0-to-90 animation in startRealDownload; animateProgressRemaining
    // starts from it so the bar does not jump back.
    private var progress = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        theme = FragmentArgs.getParcelableArg<LockerTheme>(this)!!
        // The flag applies to the whole host activity window, which is why onDetach has to clear
        // it again.
        requireActivity().window.run {
            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(ThemeViewModel::class.java)

        // Order matters: a selected theme shows the in-use state even if it is downloaded; only
        // unselected downloaded themes get the apply state.
        if (viewModel.isSelectedTheme(theme)) {
            showInUseState()
        } else if (viewModel.isThemeDownloaded(theme)) {
            showApplyState(false)
        } else {
            showDownloadState(false)
        }

        // When sourceType is 2, both images load from Firebase Storage references built from
        // previewUrl, so the blurred background is the same preview image, with a 30% thumbnail
        // shown first.
        if(theme.sourceType == 2){
            //preview bg
            Glide.with(this)
                .load(FirebaseStorage.getInstance().reference.child(theme.previewUrl))
                .placeholder(R.drawable.background_gradient)
                .thumbnail(0.3f)
                .transform(BlurTransformation())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(img_preview_bg)
            //preview
            Glide.with(this)
                .load(FirebaseStorage.getInstance().reference.child(theme.previewUrl))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(img_preview)
        }else{
            when(theme.id){
                // These two ids load a solid default color, blurred, in place of a background URL.
                ThemeRepository.DEFAULT_PIN_THEME_ID, ThemeRepository.NO_THEME_ID -> {
                    Glide.with(this)
                        .load(ColorDrawable(resources.getColor(R.color.default_theme_color)))
                        .placeholder(R.drawable.background_gradient)
                        .transform(BlurTransformation())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(img_preview_bg)
                }
                else ->{
                    Glide.with(this)
                        .load(theme.backgroundUrl)
                        .placeholder(R.drawable.background_gradient)
                        .thumbnail(0.3f)
                        .transform(BlurTransformation())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(img_preview_bg)
                }
            }



            //preview
            Glide.with(this)
                .load(theme.previewUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(img_preview)
        }



        btn_back.setDebounceClickListener{
            dismissFragment()
        }

        // Touch is blocked first so a second tap cannot start another download or apply;
        // showDownloadState and showApplyState unblock it, showInUseState does not.
        btn_morph.setDebounceClickListener{
            btn_morph.blockTouch()
            // Checked again at tap time instead of reusing the initial state, so a theme marked
            // downloaded since the view was created goes straight to applyTheme.
            if (viewModel.isThemeDownloaded(theme)) {
                applyTheme()
            } else {
                startDownload()
            }
        }
    }

    private fun startDownload() {
        AnalyticsLogger.instance.logEventWhenReady("下载主题")
        if (theme.sourceType == 2) {
            startRealDownload()
        } else {
            startFakeDownloadAnimation()
        }

    }

    // Runs a 3-second accelerating progress animation from 0 to 100 with no transfer behind it,
    // then marks the theme downloaded and applies it.
    private fun startFakeDownloadAnimation() {
        btn_morph?.setText(R.string.downloading)
        setProgressMode(true)
        ValueAnimator.ofInt(
            0, 100
        ).apply {
            addUpdateListener {
                // Updates are skipped once the fragment is detached, and btn_morph is reached
                // through safe calls.
                if (!isDetached) {
                    val value = it.animatedValue as Int
                    btn_morph?.setProgress(value)
                }
            }
            interpolator = AccelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (!isDetached) {
                        btn_morph?.isVisible = false
                        // The theme is marked downloaded before applying, matching the real
                        // download path.
                        viewModel.markThemeDownloaded(theme)
                        applyTheme()
                    }
                }
            })
            duration = 3000
        }.start()
    }

    // Runs two things at once: a 2.5-second accelerating animation from 0 to 90 and the download
    // from viewModel.downloadTheme. The animation stops at 90 on its own; only a successful
    // download carries the bar to 100.
    private fun startRealDownload() {
        progress = 0
        btn_morph.setText(R.string.downloading)
        setProgressMode(true)
        var startTime = System.currentTimeMillis()
        with(ValueAnimator.ofInt(
            0, 90
        )) {
            addUpdateListener {
                if (!isDetached) {
                    val value = it.animatedValue as Int
                    progress = value
                    btn_morph?.setProgress(value)
                }
            }
            interpolator = AccelerateInterpolator()
            duration = 2500
            start()
            // On success the 90% animation is cancelled and the time elapsed since startTime is
            // passed on, so the finishing animation is shorter when the download was slow. When
            // the callback reports failure, only a toast is shown here.
            downloadTask = viewModel.downloadTheme(theme) { theme, isSucceeded ->
                if (!isDetached) {
                    try {
                        if (isSucceeded) {
                            viewModel.markThemeDownloaded(theme)
                            // cancel() belongs to the ValueAnimator receiver of with, so progress
                            // keeps the last value it reached.
                            cancel()
                            val dTime = System.currentTimeMillis() - startTime
                            animateProgressRemaining(dTime)
                        } else {
                            Toast.makeText(context, R.string.download_failed, Toast.LENGTH_SHORT)
                                .show()
                        }
                    } catch (e: Exception) {
                    } catch (e: OutOfMemoryError) {
                    }
                }
            }.addOnFailureListener {
                try {
                    if (!isDetached) {
                        // Morphs back to the download label over 500 ms and unblocks touch, so the
                        // user can tap to retry.
                        showDownloadState(true)
                        Toast.makeText(context, R.string.download_failed, Toast.LENGTH_SHORT)
                            .show()
                    }
                } catch (e: Exception) {
                } catch (e: OutOfMemoryError) {
                }

            }
        }
    }

    // Carries the bar from progress to 100, then applies the theme. Duration is 3000 minus elapsed
    // ms, clamped to 150..2000: after 1000 ms it is 2000; after 500 ms, 2500 is capped to 2000;
    // after 2900 ms, 100 is raised to 150; any download longer than 3 s also gets 150.
    private fun animateProgressRemaining(dTime: Long) {
        if (isDetached) {
            return
        }
        ValueAnimator.ofInt(
            progress, 100
        ).apply {
            addUpdateListener {
                if (!isDetached) {
                    val value = it.animatedValue as Int
                    btn_morph?.setProgress(value)
                }
            }
            interpolator = AccelerateInterpolator()
            duration = MathUtils.clamp(3000 - dTime.toInt(), 150, 2000).toLong()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // No detached check here, unlike the update listener; applyTheme makes its own
                    // detached and null-context check.
                    applyTheme()
                }
            })
        }.start()
    }

    private fun showDownloadState(animate: Boolean) {
        // Undoes the blockTouch made by the click handler.
        btn_morph.unblockTouch()
        // The button spans the screen width minus 32 dp and is 54 dp tall, and a corner radius of
        // half the height gives it round ends.
        val width = DisplayUtils.getScreenWidth() - DensityUtil.dp2px(32f)
        val height = DensityUtil.dp2px(54f)
        val roundness = height / 2
        val params = MorphingButton.Params.create()
            .duration(if (animate) 500 else 0)
            .cornerRadius(roundness)
            .width(width)
            .height(height)
            .color(resources.getColor(R.color.colorAccent))
            .colorPressed(resources.getColor(R.color.colorAccentLight))
            .text(getString(R.string.download))
        btn_morph?.morph(params)
    }

    // Same size and colors as showDownloadState; only the label differs.
    private fun showApplyState(animate: Boolean) {
        btn_morph.unblockTouch()
        val width = DisplayUtils.getScreenWidth() - DensityUtil.dp2px(32f)
        val height = DensityUtil.dp2px(54f)
        val roundness = height / 2
        val params = MorphingButton.Params.create()
            .duration(if (animate) 500 else 0)
            .cornerRadius(roundness)
            .width(width)
            .height(height)
            .color(resources.getColor(R.color.colorAccent))
            .colorPressed(resources.getColor(R.color.colorAccentLight))
            .text(getString(R.string.apply))
        btn_morph.morph(params)

    }

    private fun showInUseState() {
        // Touch stays blocked for a theme already in use. The label still reads apply, but in the
        // theme_used color, and the morph is instant.
        btn_morph?.blockTouch()
        val width = DisplayUtils.getScreenWidth() - DensityUtil.dp2px(32f)
        val height = DensityUtil.dp2px(54f)
        val roundness = height / 2
        val params = MorphingButton.Params.create()
            .duration(0)
            .cornerRadius(roundness)
            .width(width)
            .height(height)
            .color(resources.getColor(R.color.theme_used))
            .colorPressed(resources.getColor(R.color.theme_used))
            .text(getString(R.string.apply))
        btn_morph.morph(params)
    }

    // Turns the button into a linear progress bar
    private fun setProgressMode(animate: Boolean) {
        val color = resources.getColor(R.color.mb_gray)
        val progressColor = resources.getColor(R.color.colorAccent)
        val radius = DensityUtil.dp2px(4f)
        val height = DensityUtil.dp2px(8f)
        // The progress bar is wider than the button (screen width minus 16 dp) and 8 dp tall, with
        // 4 dp corners.
        val width = DisplayUtils.getScreenWidth() - DensityUtil.dp2px(16f)
        btn_morph.morphToProgress(color, progressColor, radius, width, height, if (animate) 500 else 0)
    }

    private fun applyTheme() {
        if (isDetached || context == null) {
            return
        }
        AnalyticsLogger.instance.logEventWhenReady("应用主题")
        // The feedback dialog appears at most once. WorkConstants is set initialized before
        // showing it, and the dialog only appears for non-VIP users when
        // App.instance.isRateFiveStart is false.
        if (!VipManager.isVip() && !App.instance.isRateFiveStart && !WorkConstants.isInitialized()) {
            WorkConstants.setInitialized(true)
            try {
                FeedbackUi.show2(hostActivity!!.supportFragmentManager, false)
            } catch (e: OutOfMemoryError) {
            } catch (e: Exception) {
            }
        }
        // Only runtime classes are compared, not the themes themselves. A theme of the same class
        // as the selected one is applied in place with a toast and an ad; otherwise
        // SetPasswordActivity is launched with it.
        if (ObjectsCompat.equals(theme.javaClass, viewModel.getSelectedTheme().javaClass)) {
            viewModel.applyTheme(theme)
            Toast.makeText(context, R.string.set_success, Toast.LENGTH_SHORT).show()
            ThemesActivity.isThemeShown = true
            AdManager.showAd()
        } else {
            // isThemeShown is set on both branches before leaving.
            ThemesActivity.isThemeShown = true
            SetPasswordActivity.launcher.launch(context, theme)
        }
        // Runs on both branches, so the preview always closes after an apply that got past the
        // early return.
        dismissFragment()
    }

    // Removes this fragment with fade animations. commitNowAllowingStateLoss runs the removal at
    // once and does not throw if the activity state was already saved. It does nothing when
    // hostActivity is null.
    fun dismissFragment() {
        hostActivity?.supportFragmentManager?.run {
            beginTransaction()
                .setCustomAnimations(
                    R.anim.fade_in,
                    R.anim.fade_out
                )
                .remove(this@ThemePreviewFragment)
                .commitNowAllowingStateLoss()
        }
    }

    // Back always closes the preview through dismissFragment and returns true.
    override fun onBackPressed(): Boolean {
        dismissFragment()
        return true
    }

    override fun onDestroy() {
        try {
            // Cancels the stored Firebase task, if any, before the fragment is destroyed.
            downloadTask?.cancel()
        } catch (e: Exception) {
        } catch (e: OutOfMemoryError) {
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        // Clears the fullscreen flag from onCreate before super.onDetach, while requireActivity
        // can still return the activity.
        requireActivity().window.run {
            clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        super.onDetach()
    }
}
