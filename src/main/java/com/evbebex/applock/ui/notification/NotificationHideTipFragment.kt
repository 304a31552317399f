/*
 * Walks the user through turning on notification access and reacts when access is granted. Once
 * the activity exists, a chained animation runs: the headline slides in, then four items shrink
 * one by one into matching diamond icons while animStep counts the finished ones, then a light bar
 * sweeps and the apply button bounces. The apply button either closes the host or opens the system
 * listener settings. A ContentObserver, live from onCreate to onDestroy, watches the secure
 * setting that lists enabled listeners. When access turns on, it posts to the handler, which
 * enables the lock setting and restarts into MainActivity.
 */
package com.evbebex.applock.ui.notification

import android.annotation.SuppressLint
import android.content.Intent
import android.database.ContentObserver
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import app.handler.runDelayed
import com.google.android.material.button.MaterialButton
import com.evbebex.applock.App
import com.evbebex.applock.AppState
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.ui.home.MainActivity
import com.evbebex.applock.ui.home.PermissionsTipActivity
import com.evbebex.applock.util.PermissionUtils
import com.daimajia.androidanimations.library.BaseViewAnimator
import com.daimajia.androidanimations.library.attention.RubberBandAnimator
import com.evbebex.commonutil.DensityUtil
import com.privac.tools.applock.R
import javax.inject.Inject
import kotlin.jvm.JvmOverloads

class NotificationHideTipFragment :  BaseFragment() {

    /**
     * Counts the items already moved into their diamonds, from 0 to 4. Each assignment refreshes
     * the title, which requires the view to exist.
     */
    private var animStep = 0
        set(value) {
            field = value
            updateTitle()
        }

    /**
     * Read from the arguments in onCreate; it stays false when no arguments were set.
     */
    private var isGuide = false

    /**
     * Injected; reading it before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var appSettings: AppLockSettings

    @SuppressLint("SetTextI18n")
    private fun updateTitle() {
        // The step number is searched for in the formatted string so it can be coloured red. A
        // one-character span covers only single digits, which holds for steps 0 to 4.
        val text = getString(R.string.notifybox_guide_num_title, "$animStep")
        val index = text.indexOf("$animStep")
        val span = SpannableString(text)
        if (index >= 0) span.setSpan(
            ForegroundColorSpan(Color.RED),
            index,
            index + 1,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        requireView().findViewById<TextView>(R.id.tv_junk_num).text =
             getString(R.string.notification_lock_title)
    }

    /**
     * The handler is bound to the looper of the thread creating the fragment, so the observer's
     * callback, which may arrive on another thread, is carried back to that thread. Messages other
     * than ANIM_STEP_START are consumed and ignored.
     */
    private val handler = Handler(object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            if (msg.what == ANIM_STEP_START) {
                try {
                    appSettings.setNotificationLock(true)
                    // Skipped when there is no activity, since openMainActivityNow needs one.
                    activity?.let{
                        openMainActivityNow()
                    }
                } catch (ignored: Exception) {
                } catch (ignored: OutOfMemoryError) {
                }
            }
            return true
        }
    })

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun startIntroAnimations() {
        updateTitle()
        animateJunkNumberIn()
    }

    private fun animateJunkNumberIn() {
        // After a 1200 ms start delay the headline lifts 8 dp over 400 ms. The start action swaps
        // the app name for it, and the end action starts the item sequence.
        ViewCompat.animate(
            requireView().findViewById<TextView>(R.id.tv_junk_num)
        )
            .translationY(-DensityUtil.dp2px(8f).toFloat())
            .withStartAction {
                // isDetached guards callbacks that can run after the fragment leaves. Failures
                // inside are swallowed so that a failed view lookup does not propagate out of the
                // animation callback.
                if (!isDetached) {
                    try {
                        requireView().findViewById<TextView>(R.id.tv_app_name).visibility =
                            View.GONE
                        requireView().findViewById<TextView>(R.id.tv_junk_num).visibility =
                            View.VISIBLE
                    } catch (ignored: Exception) {
                    } catch (ignored: OutOfMemoryError) {
                    }
                }
            }
            .setDuration(400)
            .withEndAction {
                if (!isDetached) {
                    try {
                        animateNextItem()
                    } catch (ignored: Exception) {
                    } catch (ignored: OutOfMemoryError) {
                    }
                }
            }
            .setStartDelay(1200)
            .start()
    }

    private fun animateItemToDiamond(
        itemView: View, diamondView: View
    ) {
        // Window coordinates put both views in one frame, even when they sit in different parents.
        val vLocTrans = IntArray(2)
        val vLocDiam = IntArray(2)
        itemView.getLocationInWindow(vLocTrans)
        diamondView.getLocationInWindow(vLocDiam)
        // With the pivot at the top-left corner, shrinking to zero collapses the item onto that
        // corner, and shifting by the location difference lands the corner on the diamond. An item
        // at (40, 300) and a diamond at (200, 80) give a shift of (160, -220).
        itemView.pivotX = 0F
        itemView.pivotY = 0F

        ViewCompat.animate(itemView)
            .scaleX(0f)
            .scaleY(0f)
            .translationXBy((vLocDiam[0] - vLocTrans[0]).toFloat())
            .translationYBy((vLocDiam[1] - vLocTrans[1]).toFloat())
            .setDuration(900)
            .withEndAction {
                if (!isDetached) {
                    try {
                        itemView.visibility = View.GONE
                        diamondView.visibility = View.VISIBLE
                        // Incrementing also refreshes the title through the setter. Steps 1 to 3
                        // chain to the next item, and reaching 4 hands over to the lighting sweep.
                        animStep++
                        if (animStep < 4) {
                            animateNextItem()
                        } else {
                            animateLighting()
                        }
                    } catch (ignored: Exception) {
                    } catch (ignored: OutOfMemoryError) {
                    }
                }
            }.start()
    }

    private fun animateNextItem() {
        // Each item starts after runDelayed with a delay of 100. animStep picks which item and
        // diamond pair moves, and values above 3 start nothing.
        runDelayed({
            if (isDetached) return@runDelayed
            when (animStep) {
                0 -> {
                    animateItemToDiamond(
                        requireView().findViewById<View>(R.id.item_1),
                        requireView().findViewById<View>(R.id.diamonds1)
                    )
                }
                1 -> {
                    animateItemToDiamond(
                        requireView().findViewById<View>(R.id.item_2),
                        requireView().findViewById<View>(R.id.diamonds2)
                    )
                }
                2 -> {
                    animateItemToDiamond(
                        requireView().findViewById<View>(R.id.item_3),
                        requireView().findViewById<View>(R.id.diamonds3)
                    )
                }
                3 -> {
                    animateItemToDiamond(
                        requireView().findViewById<View>(R.id.item_4),
                        requireView().findViewById<View>(R.id.diamonds4)
                    )
                }
            }
        }, 100)
    }

    private fun animateLighting() {
        // The distance is the bar's height plus the container's height, so a bar starting just
        // above the container ends just below it. The end action hides the bar and triggers the
        // button bounce.
        ViewCompat.animate(requireView().findViewById<View>(R.id.view_lighting_trans))
            .translationYBy(
                (requireView().findViewById<View>(R.id.view_lighting_trans).height + requireView().findViewById<FrameLayout>(
                    R.id.container_lighting
                ).height).toFloat()
            )
            .setDuration(1200)
            .setStartDelay(100)
            .withEndAction {
                if (!isDetached) {
                    try {
                        requireView().findViewById<View>(R.id.view_lighting_trans).visibility =
                            View.GONE
                        bounceApplyButton()
                    } catch (ignored: Exception) {
                    } catch (ignored: OutOfMemoryError) {
                    }
                }
            }.start()
    }

    private fun bounceApplyButton() {
        // Last step of the chain: a 1200 ms rubber-band pulse on the apply button.
        val animator: BaseViewAnimator = RubberBandAnimator()
        animator.setTarget(
            requireView().findViewById<MaterialButton>(R.id.btn_apply)
        )
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(1200)
            .start()
    }

    // Reacts once notification access has been granted in the system settings.
    private val settingsObserver: ContentObserver = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            // The setting also changes when access is revoked or another app's access changes, so
            // the callback re-checks. Removing the pending message first collapses a burst of
            // changes within 50 ms into one handling.
            if (PermissionUtils.isNotificationAccessEnabled(App.getInstance())) {
                handler.removeMessages(ANIM_STEP_START)
                handler.sendEmptyMessageDelayed(ANIM_STEP_START, 50)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_notification_hide_tip
    }

    /**
     * The intro animation starts here, after the view exists, because updateTitle and the
     * animators call requireView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        startIntroAnimations()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and removed in onDestroy, so the observer spans the whole
        // fragment lifetime, including the time the user spends in system settings.
        registerSettingsObserver()
        isGuide = arguments?.getBoolean(EXTRA_IS_GUIDE) ?: false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending ANIM_STEP_START so it cannot open MainActivity after this fragment is
        // destroyed.
        handler.removeMessages(ANIM_STEP_START)
        unregisterSettingsObserver()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MaterialButton>(R.id.btn_apply).setOnClickListener {
            // If access is already granted, the button just closes the host; otherwise it sends
            // the user off to grant it.
            if (PermissionUtils.isNotificationAccessEnabled(
                    context!!
                )
            ) {
                finishHostActivity()
            } else {
                openNotificationListenerSettings()
            }
        }
        view.findViewById<Toolbar>(R.id.tool_bar).setNavigationOnClickListener{
            finishHostActivity()
        }
    }

    private fun unregisterSettingsObserver() {
        try {
            // Both register and unregister are wrapped, so a failure in either is silently
            // ignored.
            App.getInstance().getContentResolver().unregisterContentObserver(settingsObserver)
        } catch (ignored: Exception) {
        } catch (ignored: OutOfMemoryError) {
        }
    }

    private fun registerSettingsObserver() {
        try {
            // notifyForDescendants is true; the appended path is the secure setting key that holds
            // the enabled notification listeners.
            App.getInstance().getContentResolver().registerContentObserver(
                Uri.withAppendedPath(
                    Settings.Secure.CONTENT_URI,
                    "enabled_notification_listeners"
                ), true, settingsObserver
            )
        } catch (ignored: Exception) {
        } catch (ignored: OutOfMemoryError) {
        }
    }

    @SuppressLint("InlinedApi")
    private fun openNotificationListenerSettings() {
        // Below API 22 the button does nothing, because the listener settings action was added in
        // API 22.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            AppState.setLocked(true)
            val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
            // NO_HISTORY keeps the settings screen off the back stack once the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            startActivity(intent)
            PermissionsTipActivity.start(activity!!)

        }
    }


    private fun openMainActivityNow() {
        try {
            activity!!.run {
                Intent(context, MainActivity::class.java).apply {
                    // Clears the current task so that MainActivity becomes its root and Back
                    // cannot return to this tip screen.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(this)
                }
            }
        } catch (ignored: Exception) {
        } catch (ignored: OutOfMemoryError) {
        }

    }

    companion object FACTORY {
        const val EXTRA_IS_GUIDE = "KEY_IS_GUIDE"
        /**
         * The what code of the message the settings observer sends to the handler.
         */
        private const val ANIM_STEP_START = 0

        /**
         * JvmOverloads gives Java callers a no-argument newInstance that defaults isGuide to
         * false.
         */
        @JvmOverloads
        fun newInstance(isGuide:Boolean = false):NotificationHideTipFragment{
            val args = Bundle()
            args.putBoolean(EXTRA_IS_GUIDE, isGuide)
            val fragment = NotificationHideTipFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

}
