/*
 * Lets the user choose which apps belong to a profile and save it. onCreate reads an optional
 * ProfileModel from the fragment arguments, and a null value means a new profile is being created.
 * onActivityCreated builds the view model and adapter, loads app rows for the profile's packages,
 * and makes taps toggle selection. Save then either asks for a name or updates the existing
 * profile, and closes the host activity. Selections made in the search screen come back over RxBus
 * as Bundle2 events, and that subscription lives until onDestroy.
 */
package com.evbebex.applock.ui.profiles

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.evbebex.applock.shared.model.ProfileType
import com.google.android.material.button.MaterialButton
import com.evbebex.applock.data.json.DisposableUtils
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.model.Bundle2
import com.evbebex.applock.shared.model.ProfileModel
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.ui.search.SearchActiivty
import com.evbebex.applock.util.setDebounceClickListener
import com.privac.tools.applock.R
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import app.rx.RxBus

class ProfileEditFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: ProfileViewModel
    private lateinit var adapter: ProfileAdapter
    /**
     * Null when the arguments carry no profile; isNewProfile relies only on this nullness.
     */
    private var profile: ProfileModel? = null
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here so that onActivityCreated can pass profile?.pkgs to the view model.
        profile = FragmentArgs.getParcelableArg(this)
    }

    override fun getLayoutId() = R.layout.fragment_edit_profiles

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory)[ProfileViewModel::class.java]
        adapter = ProfileAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // Selection state is kept inside the adapter; a header tap toggles its whole group and an
        // item tap toggles one row, and save reads the result back from selectedPackageNames.
        adapter.onHeaderClickListener = { group ->
            adapter.toggleGroupSelection(group)
        }
        adapter.onItemClickListener = { item ->
            adapter.toggleItemSelection(item)
        }
        // Observed with this fragment's lifecycle, so each new emission replaces every row in the
        // adapter.
        viewModel.getAppsForPackages(profile?.pkgs)
            .observe(this, Observer { items ->
                adapter.items = items
            })

        requireView().findViewById<MaterialButton>(R.id.btn_save).setDebounceClickListener {
            if (isNewProfile()) {
                showAddProfileDialog()
            } else {
                // For an existing profile, its package list is overwritten with the current
                // selection before it is saved.
                profile!!.pkgs = adapter.selectedPackageNames
                viewModel.saveProfile(profile!!)
                finishHostActivity()
            }
        }

        // Only Bundle2 events whose count is 1 replace the adapter's selection; any other event is
        // ignored.
        disposable = RxBus.toObservable(Bundle2::class.java)
            .subscribe({
                if (it.count == 1) {
                    adapter.setSelectedPackages(it.names)
                }
            }, {})
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar from this layout becomes the host's action bar, with an up arrow.
        hostActivity!!.setSupportActionBar(view.findViewById(R.id.toolbar))
        hostActivity!!.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        view.findViewById<ImageView>(R.id.btn_search).setDebounceClickListener {
            launchAppPicker()
        }
    }

    override fun onDestroy() {
        // Disposing here stops Bundle2 events from reaching the adapter after the fragment is
        // destroyed.
        DisposableUtils.dispose(disposable)
        super.onDestroy()
    }

    private fun isNewProfile() = profile == null

    private fun showAddProfileDialog() {
        val dialog =
            FragmentArgs.showDialogFragment(ProfileNameDialog::class.java, fragmentManager!!)
        dialog.nameCallback = callback@{ name ->
            val profile = ProfileModel(name.trim { it <= ' ' }, "", ProfileType.CUSTOM)
            profile.pkgs = adapter.selectedPackageNames
            viewModel.saveProfile(profile)
            finishHostActivity()
        }
    }

    private fun launchAppPicker() {
        // The current selection is passed so the search screen starts from it.
        SearchActiivty.start(activity!!, adapter.selectedPackageNames, 1)
    }
}
