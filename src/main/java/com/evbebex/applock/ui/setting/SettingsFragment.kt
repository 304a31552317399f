/*
 * Shows the settings switches and sends taps on their rows to SettingsViewModel. Setup follows
 * lifecycle order: onViewCreated installs the toolbar and registers this fragment as click
 * listener on eight rows, then onActivityCreated gets the view model and subscribes five switches
 * to its LiveData. Each tap goes through onClick, which briefly disables the tapped row and calls
 * the matching view model method. Most switches then update through their observers, while the
 * new-app-lock switch, which has no LiveData here, is set directly from the toggle's return value.
 */
package com.evbebex.applock.ui.setting

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.ui.security.SQActivity
import com.evbebex.applock.ui.setpswd.SetPasswordActivity
import com.privac.tools.applock.R
import app.handler.runDelayed
import javax.inject.Inject

class SettingsFragment : BaseFragment(), View.OnClickListener {

    /**
     * lateinit: injection has to fill this before onActivityCreated reads it, otherwise Kotlin
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    override fun getLayoutId(): Int = R.layout.fragment_setting

    private lateinit var viewModel: SettingsViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the same view model instance is returned for as long as the
        // fragment's ViewModelStore lives.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SettingsViewModel::class.java)

        // requireView() succeeds here because onViewCreated has already run before
        // onActivityCreated.
        viewModel.hidePathLive.observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                requireView().findViewById<SwitchCompat>(R.id.switch_hidepath).isChecked = t
            }
        })
        viewModel.threeMinutesLive.observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                requireView().findViewById<SwitchCompat>(R.id.switch_3minutes).isChecked = t
            }
        })
        viewModel.screenOffLive.observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                requireView().findViewById<SwitchCompat>(R.id.switch_screenoff).isChecked = t
            }
        })

        viewModel.vibrateLive.observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                requireView().findViewById<SwitchCompat>(R.id.switch_vibrate).isChecked = t
            }
        })
        viewModel.randomKeyboardLive.observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                requireView().findViewById<SwitchCompat>(R.id.switch_random_keyboard).isChecked = t
            }
        })

        // Set once here; after that it changes only in onClick, because no LiveData is observed
        // for this switch.
        requireView().findViewById<SwitchCompat>(R.id.switch_newapp_lock).isChecked =
            viewModel.isNewAppLocked()

    }

    override fun onClick(v: View) {
        // Block repeated taps until the view is re-enabled shortly after
        v.isEnabled = false
        EnableViewRunnable(v).runDelayed(100L)
        // Each id matches a row registered in onViewCreated; any other id does nothing beyond the
        // temporary disable above.
        when (v.id) {
            R.id.ly_switch_newapp_lock -> {
                requireView().findViewById<SwitchCompat>(R.id.switch_newapp_lock).isChecked =
                    viewModel.toggleNewAppLock()
            }
            // The switch is not set here; its checked state changes only through the
            // threeMinutesLive observer, and the same holds for the vibrate, hide-path, screen-off
            // and random-keyboard branches.
            R.id.ly_switch3minutes -> {
                viewModel.toggleThreeMinutes()
            }
            R.id.ly_switch_vibrate -> {
                viewModel.toggleVibrate()
            }
            R.id.ly_switch_hidepath -> {
                viewModel.toggleHidePath()
            }
            R.id.ly_change_password -> {
                SetPasswordActivity.start(context)
            }

            R.id.ly_switch_screenoff -> {
                viewModel.toggleScreenOff()
            }
            R.id.ly_switch_random_keyboard -> {
                viewModel.toggleRandomKeyboard()
            }

            R.id.security_question -> {
                SQActivity.start(context!!)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes the layout's toolbar the host activity's action bar and shows its up arrow.
        hostActivity!!.setSupportActionBar(requireView().findViewById<Toolbar>(R.id.toolbar))
        hostActivity!!.supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Listeners go on the whole row, not on the switch, so a tap anywhere in the row lands in
        // onClick; each findViewById type has to match the layout element or the cast throws.
        requireView().findViewById<RelativeLayout>(R.id.ly_switch3minutes).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.ly_switch_hidepath).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.ly_switch_screenoff).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.ly_switch_vibrate).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ly_change_password).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.ly_switch_random_keyboard).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.ly_switch_newapp_lock).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.security_question).setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
