/*
 * Runs the full-screen lock shown over a protected app, launched through start() with the package
 * name as an extra. It shows CoverFragment when the cover option is on and LockFragment otherwise.
 * When LockViewModel reports unlocked, it replaces the cover with LockFragment. LockStateHolder
 * carries the visibility and foreground flags shared with other code. Immersive mode and a
 * receiver for system-dialog closes are set up in onCreate and removed in onDestroy.
 */
package com.evbebex.applock.ui.lock

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.Window
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.evbebex.applock.LockStateHolder
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.ui.base.BaseActivity
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.util.AnalyticsLogger
import com.evbebex.commonutil.DebugLog
import com.evbebex.commonutil.LocalCache
import com.privac.tools.applock.R
import java.util.concurrent.TimeUnit
import javax.inject.Inject

open class LockerActivity : BaseActivity() {

    companion object {
        private const val REASON_KEY = "reason"
        private const val HOME_KEY_REASON = "homekey"
        private const val RECENT_APPS_REASON = "recentapps"
        const val KEY_PACKAGE: String = "KEY_PACKAGE"


        /**
         * Companion state, so it is shared by every instance; onCreate resets it at most once per
         * hour.
         */
        private var lastCheckTime = 0L

        @JvmOverloads
        fun start(context: Context, packageName: String, force: Boolean = false) {
            // Returns without launching whenever LockStateHolder.isReady is true.
            if (LockStateHolder.isReady) {
                return
            }
            // Skip a repeated request for the same package within one second
            if (packageName == LockStateHolder.lastUnlockedPackage &&
                System.currentTimeMillis() - LockStateHolder.lastUnlockTime <= 1000L
            ) {
                // For example, a request 800 ms after the same package was unlocked ends here,
                // while one at 1001 ms shows the lock.
                return
            }

            // Set before the activity exists; onCreate sets it again and onDestroy clears it.
            LockStateHolder.isVisible = true
            val intent = Intent(context, LockerActivity::class.java).apply {
                putExtra(KEY_PACKAGE, packageName)
                // SINGLE_TOP with CLEAR_TOP reuses a running instance instead of stacking another.
                // NEW_TASK allows a non-Activity context to start it, and EXCLUDE_FROM_RECENTS
                // keeps the lock out of the recents list.
                addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                )
            }
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    private lateinit var lockViewModel: LockViewModel
    private var currentFragment: CoverFragment? = null
    private var closeDialogReceiver: CloseDialogReceiver? = null
    private val appNameCache: LocalCache = LocalCache.cache("APP_NAME_CACHE")


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Debug log setup is best effort; any failure, out of memory included, is swallowed so the
        // lock still appears.
        try {
            DebugLog.init()
        } catch (ignored: Exception) {
        } catch (ignored: OutOfMemoryError) {
        }
        lockViewModel = ViewModelProviders.of(this, factory).get(LockViewModel::class.java)
        LockStateHolder.isVisible = true
        // requestWindowFeature must run before setContentView, so the window setup comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setWindowAnimations(R.style.AnimationNo)
        if (lockViewModel.isCoverEnabled()) {
            // With the cover on, the window background is the cover color instead of the theme's.
            window.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.magic_cover_bg)))
        }
        setContentView(R.layout.activity_container)
        if (lockViewModel.isCoverEnabled()) {
            var appName: String? = null
            val packageName = intent.getStringExtra(KEY_PACKAGE)
            try {
                // Takes the cached name first, then the package label. On any failure appName
                // stays null and the raw package name is shown.
                appName = appNameCache.getAppName(packageName)
                    ?: packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).loadLabel(packageManager).toString()
            } catch (ignored: Exception) {
            }
            // Kept in currentFragment so the unlocked observer knows a cover is on screen.
            currentFragment = FragmentArgs.newInstanceWithString(CoverFragment::class.java, appName ?: packageName)
            showFragment(currentFragment!!)
        } else {
            showFragment(FragmentArgs.newInstanceWithString(LockFragment::class.java, intent.getStringExtra(KEY_PACKAGE)))
        }
        try {
            enableImmersiveMode()
        } catch (ignored: Exception) {
        } catch (ignored: OutOfMemoryError) {
        }
        registerCloseDialogReceiver()
        // Fires after CoverFragment calls markUnlocked. Checking and then clearing currentFragment
        // makes the swap to LockFragment happen once, with fade_out animating the cover away.
        lockViewModel.unlocked.observe(this, Observer {
            try {
                if (currentFragment != null) {
                    currentFragment = null
                    supportFragmentManager.beginTransaction()
                        .setCustomAnimations(0, android.R.anim.fade_out)
                        .replace(R.id.container, FragmentArgs.newInstanceWithString(LockFragment::class.java, intent.getStringExtra(KEY_PACKAGE)))
                        .commitNowAllowingStateLoss()
                }
            } catch (ignored: Exception) {
            } catch (ignored: OutOfMemoryError) {
            }
        })
        AnalyticsLogger.instance.logEventWhenReady("展示应用锁")

        if (System.currentTimeMillis() - lastCheckTime > TimeUnit.HOURS.toMillis(1)) {
            lastCheckTime = System.currentTimeMillis()
        }
    }


    /**
     * Flushes debug logs, then closes with the lock's own exit animation.
     */
    override fun onBackPressed() {
        try {
            DebugLog.flush()
        } catch (ignored: Exception) {
        }
        finish()
        overridePendingTransition(R.anim.lockview_in, R.anim.lockview_out)
    }

    /**
     * The receiver and state flags are cleared before super, and Glide's memory cache is cleared.
     */
    override fun onDestroy() {
        unregisterCloseDialogReceiver()
        LockStateHolder.isForeground = false
        LockStateHolder.isVisible = false

        try {
            disableImmersiveMode()
            Glide.get(applicationContext).clearMemory()
        } catch (ignored: Exception) {
        } catch (ignored: OutOfMemoryError) {
        }
        super.onDestroy()
        overridePendingTransition(R.anim.lockview_in, R.anim.lockview_out)
    }

    override fun onStart() {
        try {
            // The flag is set before super.onStart, so it is up even if super throws and the error
            // is swallowed.
            LockStateHolder.isForeground = true
            super.onStart()
        } catch (ignored: Exception) {
        } catch (ignored: OutOfMemoryError) {
        }
    }

    override fun onStop() {
        try {
            super.onStop()
            // isForeground stays true after stop while LockStateHolder.isReady is set.
            if (!LockStateHolder.isReady) {
                LockStateHolder.isForeground = false
            }
        } catch (ignored: Exception) {
        } catch (ignored: OutOfMemoryError) {
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplies the fullscreen, hidden-navigation flags each time the window regains focus.
        if (hasFocus) {
            window.decorView.systemUiVisibility = (SYSTEM_UI_FLAG_IMMERSIVE
                    or SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
    }

    /**
     * A null fragment is ignored. commitNowAllowingStateLoss runs the replace at once and does not
     * throw after state has been saved.
     */
    private fun showFragment(f: BaseFragment?) {
        if (f != null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, f, f.getFragmentTag())
                .commitNowAllowingStateLoss()
        }
    }

    @Suppress("DEPRECATION")
    private fun enableImmersiveMode() {
        // Whenever the system changes UI visibility, such as showing the bars after a swipe, the
        // same flags are set again so the bars stay hidden.
        window.decorView.setOnSystemUiVisibilityChangeListener {
            window.decorView.systemUiVisibility = SYSTEM_UI_FLAG_IMMERSIVE or
                    SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }

    @Suppress("DEPRECATION")
    private fun disableImmersiveMode() {
        // Removes the listener installed by enableImmersiveMode.
        window.decorView.setOnSystemUiVisibilityChangeListener(null)
    }

    private fun registerCloseDialogReceiver() {
        closeDialogReceiver = CloseDialogReceiver()
        registerReceiver(closeDialogReceiver, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
    }

    private fun unregisterCloseDialogReceiver() {
        // Skipped if registration never ran; errors from unregistering are only printed.
        if (closeDialogReceiver != null) {
            try {
                unregisterReceiver(closeDialogReceiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private inner class CloseDialogReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent?) {
            val action = intent?.action ?: return
            when (action) {
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS -> {
                    // Recents goes through onBackPressed, which flushes logs and plays the exit
                    // animation, while Home only finishes. Both clear isVisible at once instead of
                    // waiting for onDestroy. Other reasons are ignored.
                    when (intent.getStringExtra(REASON_KEY)) {
                        RECENT_APPS_REASON -> {
                            onBackPressed()
                            LockStateHolder.isVisible = false
                        }
                        HOME_KEY_REASON -> {
                            finish()
                            LockStateHolder.isVisible = false
                        }
                    }
                }
            }
        }
    }

}
