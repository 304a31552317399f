/*
 * Runs the home hub screen, where each debounced tile opens an activity, opens the rate dialog, or
 * changes the selected option. The HomeViewModel is shared at activity scope and comes from the
 * injected factory. Its ad state decides whether the VIP tile or the rate-me tile is shown.
 * viewModel is assigned in onViewCreated, which runs before onActivityCreated in the fragment
 * lifecycle. If that order were reversed, onActivityCreated would read the lateinit field before
 * it is set and throw.
 */
package com.evbebex.applock.ui.home

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evbebex.applock.config.remote.ThemeRemoteConfig
import com.evbebex.applock.ui.FeedbackUi
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.ui.hidephoto.VaultPhotoActivity
import com.evbebex.applock.ui.intruder.IntruderMainActivity
import com.evbebex.applock.ui.profiles.ProfilesActivity
import com.evbebex.applock.ui.setting.SettingsActivity
import com.evbebex.applock.ui.theme.ThemesActivity
import com.evbebex.applock.util.setDebounceClickListener
import com.privac.tools.applock.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_app_main.*

class MainContainerFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_app_main

    @Inject lateinit var factory: ViewModelProvider.Factory
    @Inject lateinit var repository: ThemeRemoteConfig

    lateinit var viewModel: HomeViewModel

    private fun openRateDialog() {
        FeedbackUi.show2(childFragmentManager, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // When isVip is true, the VIP tile is hidden and rate-me is shown; when false, the
        // reverse. After each emission exactly one of the two tiles is visible.
        viewModel.observeAdState().observe(this, Observer { isVip ->
            if (isVip) {
                ly_vip.visibility = View.GONE
                ly_rate_me.visibility = View.VISIBLE
            } else {
                ly_vip.visibility = View.VISIBLE
                ly_rate_me.visibility = View.GONE

            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the activity, so fragments in the same activity share this
        // instance, including the option set by the VIP tile.
        viewModel = ViewModelProviders.of(requireActivity(), factory)[HomeViewModel::class.java]

        ly_theme.setDebounceClickListener {
            ThemesActivity.start(context!!)
            // The tip is hidden only on this view. Nothing here records that it was seen, so the
            // isThemeTipDue check decides again the next time the view is created.
            img_theme_tip.visibility = View.GONE
        }

        ly_vault.setDebounceClickListener {
            VaultPhotoActivity.start(context!!)
        }

        ly_alert.setDebounceClickListener {
            IntruderMainActivity.start(context!!)
        }

        ly_rate_me.setDebounceClickListener {
            openRateDialog()
        }

        ly_profiles.setDebounceClickListener {
            ProfilesActivity.start(context!!)
        }

        ly_vip.setDebounceClickListener {
            // Instead of opening a screen directly, this sets option 2 on the shared view model.
            viewModel.setSelectedOption(2)
        }

        ly_setting.setDebounceClickListener {
            SettingsActivity.start(context!!)
        }

        // The tip starts hidden and is shown only when a theme tip is due.
        if (viewModel.isThemeTipDue()) {
            img_theme_tip.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
