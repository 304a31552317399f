/*
 * Lists saved profiles and lets the user activate, edit, delete or create them. onViewCreated
 * builds ProfileAdapter2, the divider and the click handlers. onActivityCreated, which runs
 * afterwards, binds the view model's profiles to that adapter. Tapping a row asks for confirmation
 * before applying the profile. The row menu either edits or deletes it, and the floating button
 * opens the editor. At most one confirmation dialog is held at a time, and it is cancelled in
 * onStop.
 */
package com.evbebex.applock.ui.profiles

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.evbebex.applock.shared.model.ProfileModel
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.util.AnalyticsLogger
import com.evbebex.applock.util.setDebounceClickListener
import com.evbebex.applock.view.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.privac.tools.applock.R
import javax.inject.Inject

class ProfilesFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: ProfileViewModel
    private lateinit var adapter: ProfileAdapter2
    /**
     * The confirmation dialog on screen, or null; cleared by its cancel and dismiss listeners and
     * by onStop.
     */
    private var dialog: AlertDialog? = null

    override fun getLayoutId() = R.layout.fragment_profiles

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory)[ProfileViewModel::class.java]
        // The adapter is already set because onViewCreated runs before onActivityCreated; each
        // emission replaces the whole list.
        viewModel.profiles
            .observe(this, Observer { profiles ->
                adapter.profiles = profiles
            })
    }

    override fun onStop() {
        super.onStop()
        // Cancelling on stop keeps the dialog from staying open once the fragment is no longer
        // visible.
        dialog?.cancel()
        dialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hostActivity!!.setSupportActionBar(view.findViewById(R.id.toolbar))
        hostActivity!!.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        adapter = ProfileAdapter2()
        adapter.itemClickListener = { _, profile ->
            showActivateDialog(profile)
        }
        adapter.menuClickListener = { view, _, profile ->
            showProfileMenu(view, profile)
        }
        view.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // Adds a gray divider of size 1 between rows.
        view.findViewById<RecyclerView>(R.id.recycler_view)
            .addItemDecoration(
                HorizontalDividerItemDecoration.Builder(context!!)
                .size(1)
                .color(Color.GRAY)
                    .build())
        view.findViewById<FloatingActionButton>(R.id.btn_fab).setDebounceClickListener {
            // No profile is passed here, unlike the edit action in showProfileMenu.
            ProfilesEidtActivity.start(context!!)
        }
    }

    private fun showProfileMenu(view: View, profile: ProfileModel) {
        val menu = PopupMenu(context!!, view)
        menu.inflate(R.menu.profile_menu)
        menu.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.action_edit) {
                ProfilesEidtActivity.start(context!!, profile)
            } else {
                // Every menu item other than action_edit deletes the profile, with no
                // confirmation; returning false leaves the click unconsumed.
                viewModel.deleteProfile(profile)
            }
            false
        }
        menu.show()
    }

    private fun showActivateDialog(profile: ProfileModel?) {
        // A null profile from the adapter shows no dialog.
        if (profile == null) return
        // Any earlier dialog is cancelled first, so only one is open at a time.
        dialog?.cancel()
        dialog = MaterialAlertDialogBuilder(context!!)
            .setTitle(R.string.confirm)
            .setMessage(R.string.msg_confirm_activate_profile)
            .setPositiveButton(R.string.yes) { _, _ ->
                AnalyticsLogger.instance.logEventWhenReady("应用Profile")
                viewModel.applyProfile(profile)
                Toast.makeText(
                    context,
                    R.string.set_success,
                    Toast.LENGTH_SHORT
                ).show()
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> }
            .setOnCancelListener {
                // Both listeners clear the field, so it never keeps a closed dialog.
                dialog = null
            }
            .setOnDismissListener {
                dialog = null
            }
            .show()
        (dialog!!.getButton(DialogInterface.BUTTON_NEGATIVE))
            .setTextColor(Color.GRAY)
    }
}
