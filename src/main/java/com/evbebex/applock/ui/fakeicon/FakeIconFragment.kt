/*
 * Lets the user switch the launcher entry between the normal icon and a calculator disguise by
 * toggling two activity components. A click on either option saves the choice in AppLockSettings,
 * refreshes the radio buttons from that setting, enables the new component and disables the old
 * one, then calls switchComponent. switchComponent polls the package manager once a second until
 * the new component reports enabled, then adds the matching shortcut. The app counts as disguised
 * only when the setting and the package manager agree.
 */
package com.evbebex.applock.ui.fakeicon

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatRadioButton
import com.google.android.material.appbar.MaterialToolbar
import com.evbebex.applock.App
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.util.AnalyticsLogger
import com.evbebex.applock.util.LauncherAliasManager
import com.evbebex.applock.util.setDebounceClickListener
import com.privac.tools.applock.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class FakeIconFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_fake_icon

    @Inject
    lateinit var setting: AppLockSettings

    /**
     * Resolved on first use, which happens in click handlers after the fragment has a context.
     */
    private val defaultComponent by lazy {
        ComponentName(context!!, "com.evbebex.applock.ui.LauncherActivity")
    }

    private val fakeIconComponent by lazy {
        ComponentName(context!!, "com.evbebex.applock.FakeIcon")
    }

    /**
     * Shared between switchComponent's chain and its subscriber; it is set once a shortcut is
     * requested so the chain stops.
     */
    private var switching = false

    @SuppressLint("CheckResult")
    fun switchComponent(toDefault: Boolean, component: ComponentName) {
        try {
            switching = false
            // The first tick comes after one second and take caps it at 20 ticks, so the wait
            // gives up after about 20 seconds, all on the main thread. Ticks pass the filter only
            // once component is enabled, and takeUntil tests its predicate after the subscriber
            // has set switching, so each call adds at most one shortcut.
            Observable.interval(1L, 1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take(20L)
                .filter {
                    App.instance.packageManager.getComponentEnabledSetting(component) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                }
                .takeUntil { switching }
                .subscribe(Consumer<Long> {
                    switching = true
                    try {
                        if (toDefault) {
                            LauncherAliasManager.addMainShortcut(App.instance)
                        } else {
                            LauncherAliasManager.addCalculatorShortcut(App.instance)
                        }
                    } catch (e: Exception) {
                    } catch (e: OutOfMemoryError) {
                    }
                }, IgnoreErrorConsumer)
        } catch (e: Exception) {
        } catch (e: OutOfMemoryError) {
        }
    }

    /**
     * Drops errors from the chain so they do not reach RxJava's global error handler.
     */
    private object IgnoreErrorConsumer : Consumer<Throwable> {

        override fun accept(t: Throwable?) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = hostActivity
        if (activity != null) {
            (activity.findViewById(R.id.toolbar) as MaterialToolbar).apply {
                activity.setSupportActionBar(this)
                activity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            }
        }

        // Restores the normal icon only when isFakeIconEnabled is true, so a tap while already
        // normal does nothing.
        requireView().findViewById<FrameLayout>(R.id.ly_default).setDebounceClickListener(1000L) {
            try {
                if (isFakeIconEnabled()) {
                    setting.setFakeIcon(false)
                    refreshRadioButtons()
                    setComponentEnabled(defaultComponent)
                    setComponentDisabled(fakeIconComponent)
                    Toast.makeText(context!!, R.string.restored_original, Toast.LENGTH_SHORT).show()
                    switchComponent(true, defaultComponent)
                }
            } catch (e: Exception) {
            } catch (e: OutOfMemoryError) {
            }
        }
        requireView().findViewById<FrameLayout>(R.id.ly_fake_icon).setDebounceClickListener(1000L) {
            try {
                // Runs unless both the setting and the component say disguised, so a half-applied
                // state can be applied again.
                if (!isFakeIconEnabled()) {
                    AnalyticsLogger.logEventWhenReady("使用fakeIcon")
                    setting.setFakeIcon(true)
                    refreshRadioButtons()
                    // Enabling the new component first means this code never has both components
                    // disabled at once.
                    setComponentEnabled(fakeIconComponent)
                    setComponentDisabled(defaultComponent)
                    Toast.makeText(context!!, R.string.disguised_calculator, Toast.LENGTH_SHORT).show()
                    switchComponent(false, fakeIconComponent)
                }
            } catch (e: Exception) {
            } catch (e: OutOfMemoryError) {
            }
        }

        refreshRadioButtons()
    }

    /**
     * Reads only the saved setting, not the package manager, so the buttons can show disguised
     * while the component is still disabled.
     */
    private fun refreshRadioButtons() {
        if (!setting.isFakeIconEnabled()) {
            requireView().findViewById<AppCompatRadioButton>(R.id.radia_default).isChecked = true
            requireView().findViewById<AppCompatRadioButton>(R.id.radia_fake_icon).isChecked = false
        } else {
            requireView().findViewById<AppCompatRadioButton>(R.id.radia_default).isChecked = false
            requireView().findViewById<AppCompatRadioButton>(R.id.radia_fake_icon).isChecked = true
        }

    }

    private fun isFakeIconEnabled(): Boolean {
        return setting.isFakeIconEnabled() &&
            context!!.packageManager.getComponentEnabledSetting(fakeIconComponent) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
    }

    /**
     * Skips the write when already enabled; COMPONENT_ENABLED_STATE_DEFAULT does not count as
     * enabled, so it gets written. DONT_KILL_APP keeps the app process running after the change.
     */
    private fun setComponentEnabled(componentName: ComponentName) {
        val packageManager = context!!.packageManager
        if (packageManager.getComponentEnabledSetting(componentName) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            return
        }
        packageManager.setComponentEnabledSetting(
            componentName,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    /**
     * Mirror of setComponentEnabled for the disabled state.
     */
    private fun setComponentDisabled(componentName: ComponentName) {
        val packageManager = context!!.packageManager
        if (packageManager.getComponentEnabledSetting(componentName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            return
        }
        packageManager.setComponentEnabledSetting(
            componentName,
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
