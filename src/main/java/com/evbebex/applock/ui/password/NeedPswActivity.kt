/*
 * A base activity that can cover its content with a PasswordFragment in R.id.container_password,
 * while subclasses place their own fragments in R.id.container. onCreate reads the first-launch
 * extra and registers a lifecycle callback. onStart then decides, using the shared AppState
 * foreground flag, whether the app is coming back and the lock screen must be shown. onStop clears
 * that flag, and whenever a PasswordFragment detaches, checkPasswordNeeded and the subclass hook
 * run. The back key closes the activity instead of leaving only the lock screen.
 */
package com.evbebex.applock.ui.password

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.evbebex.applock.App
import com.evbebex.applock.AppState
import com.evbebex.applock.config.application.AppLockManager
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.ui.base.BaseActivity
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.util.LockTimeUtil
import com.evbebex.commonutil.DebugLog
import com.privac.tools.applock.R
import java.util.concurrent.TimeUnit

/**
 * 总是有密码验证的activity
 */
abstract class NeedPswActivity : BaseActivity() {
    /**
     * Registered recursively in onCreate, so a PasswordFragment nested inside other fragments
     * triggers it as well. It is set to null in onDestroy.
     */
    private var fragmentCallbacks : FragmentManager.FragmentLifecycleCallbacks? = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
            if (f is PasswordFragment) {
                checkPasswordNeeded()
                onPasswordFragmentDetached()
            }
        }
    }

    private var firstLaunch                      : Boolean = false
    /**
     * Starts as true and is set to false after the first onStart that is not a first launch. Only
     * that first start can reach checkPasswordNeeded through this path.
     */
    private var shouldUnlockOnResume             : Boolean = true

    protected open fun onPasswordFragmentDetached() {}

    protected open fun shouldSkipPassword() : Boolean {
        return false
    }

    private fun showPasswordFragment() {
        val backStackFragments : Fragment? = supportFragmentManager.findFragmentByTag("password")
        // A password fragment that exists but is not visible is replaced with a new instance.
        if (backStackFragments != null && backStackFragments.isVisible()) return

        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()

        val fragmentClass = PasswordFragment::class.java

        /** 密码验证界面 */
        transaction.replace(R.id.container_password, FragmentArgs.newInstance(fragmentClass), "password")

        // The transaction runs before this method returns and does not throw if the activity state
        // has already been saved.
        transaction.commitNowAllowingStateLoss()
    }

    /**
     * 添加fragment, 会检测是否已经存在
     */
    protected fun addFragment(fragment: BaseFragment?) {
        if (fragment == null) return

        /** 检测是否已经创建了 */
        val existingFragment : Fragment? = supportFragmentManager.findFragmentByTag(fragment.getFragmentTag())
        // A fragment whose tag is already present is not added again.
        if (existingFragment != null) return

        val fragmentTransaction = supportFragmentManager.beginTransaction()

        fragmentTransaction.add(R.id.container, fragment, fragment.getFragmentTag())

        /** 提交事务,不添加到回退堆栈也不立即执行,等activity状态可以就会马上执行 */
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * 替换fragment
     */
    protected fun replaceFragment(fragment: BaseFragment?) {
        if (fragment == null) return

        val fragmentTransaction = supportFragmentManager.beginTransaction()

        fragmentTransaction.replace(R.id.container, fragment, fragment.getFragmentTag())

        /** 立即执行事务
         * 调用 commit() 方法会安排事务的执行，但是事务不会立即执行，而是等待主线程空闲时执行。
         * 在事务执行之前，提交的任何 UI 更新都不会立即反映在界面上 */
        fragmentTransaction.commitNowAllowingStateLoss()
    }

    fun isPasswordFragmentHidden() : Boolean {
        val passwordFragment = supportFragmentManager.findFragmentByTag("password")
        return passwordFragment == null || !passwordFragment.isVisible()
    }

    protected open fun checkPasswordNeeded() { needsPassword() }

    /**
     * 是否需要密码验证
     */
    protected open fun needsPassword() : Boolean {
        // Returns true once two hours have passed since the install time, or when isRateMe is set.
        // For example, 90 minutes after install it returns false unless that flag is set.
        return System.currentTimeMillis() - LockTimeUtil.getInstallTime(this) >= TimeUnit.HOURS.toMillis(2L) || App.getInstance().isRateMe
    }

    /**
     * 返回键首先检查passwordFragment是否可见, 是则直接退出
     */
    override fun onBackPressed() {
        val passwordFragment : Fragment? = supportFragmentManager.findFragmentByTag("password")
        if (passwordFragment != null && passwordFragment.isVisible) {
            // Clearing the foreground flag before finishing makes the next onStart treat the app
            // as returning from the background.
            AppState.setForeground(false)

            try { DebugLog.ActivityUtil.finishAll() }
            catch (e: Exception) {}
            catch (e: OutOfMemoryError) {}

            /** 关闭当前Activity */
            finish()
            /** 设置退出该activity时候的动画效果 */
            overridePendingTransition(
                R.anim.lockview_in,
                R.anim.lockview_out
            )
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_base_pswd)

        firstLaunch = intent.getBooleanExtra(FIRST_NO_EXTRA, false)

        /** 注册监听器 用于处理fragment的生命周期 */
        val fc = fragmentCallbacks
        if (fc != null) {
            supportFragmentManager.registerFragmentLifecycleCallbacks(fc, true)
        }

        needsPassword()
    }

    override fun onDestroy() {
        if (fragmentCallbacks != null) {
            // The callback is unregistered and set to null, so it cannot fire during or after
            // destruction.
            supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks!!)

            fragmentCallbacks = null
        }
        super.onDestroy()
    }

    @CallSuper
    override fun onStart() {
        super.onStart()

        try {
            when { 
                // A first launch marks the app as foreground without showing the lock, and the
                // flag is consumed so later starts follow the normal path.
                firstLaunch -> {
                    AppState.setForeground(true)
                    firstLaunch = false
                    checkPasswordNeeded()
                }
                else -> {
                    if (!shouldSkipPassword()) {
                        // A start while not in the foreground counts as a return to the app. The
                        // lock is shown only when app lock is enabled and a password has been set.
                        if (!AppState.isForeground()) {
                            AppState.setForeground(true)

                            if (AppLockSettings.FACTORY.create(this).isAppLockEnabled && AppLockManager.isPasswordSet(this)) {
                                showPasswordFragment()
                            }
                        } else if (shouldUnlockOnResume) { checkPasswordNeeded() }
                    }
                    shouldUnlockOnResume = false
                }
            }
        } catch (e: Exception) {}
    }

    override fun onStop() {
        super.onStop();
        // The foreground flag is cleared unless AppState reports ready, which leads the next
        // onStart to show the lock screen.
        if (! AppState.isReady()) AppState.setForeground(false)
    }

    /** 设置是否是第一次启动 */
    fun setFirstLaunch(isFirstLaunch: Boolean) {
        // This must be called before onStart to take effect, because onStart reads and then clears
        // the flag.
        firstLaunch = isFirstLaunch
    }

    companion object {
        const val FIRST_NO_EXTRA = "first_no"
    }
}
