/*
 * Presents the guide page where the user picks apps to lock, using the app list from the
 * activity-scoped GuideViewModel shared with GuideTutorialFragment. The adapter is created in
 * onViewCreated before onActivityCreated starts observing appsData, and the observer depends on
 * that order. Each toggle recounts the selection, stores it in the view model and relabels the
 * button. Pressing the button submits the selection and sets progress to 1, which
 * GuideTutorialFragment turns into a page change.
 */
package com.evbebex.applock.ui.guide

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.evbebex.applock.shared.model.AppModel
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.util.setDebounceClickListener
import com.privac.tools.applock.R
import com.wang.avi.AVLoadingIndicatorView
import javax.inject.Inject

class GuideAppListFragment : BaseFragment() {
    @Inject lateinit var factory: ViewModelProvider.Factory
    private lateinit var viewModel: GuideViewModel
    private lateinit var adapter: AppListAdapter
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoping the view model to the activity lets this page and GuideTutorialFragment read and
        // write the same progress and selection.
        viewModel = ViewModelProviders.of(requireActivity(), factory).get(GuideViewModel::class.java)
        viewModel.appsData.observe(this, object : Observer<List<AppModel>>{
            override fun onChanged(t: List<AppModel>?) {
                // The lock button stays hidden and the loading indicator stays visible until the
                // first list arrives. The count is refreshed here so that items already marked as
                // selected appear in the label.
                adapter.appList = t
                view!!.findViewById<MaterialButton>(R.id.btn_lock).visibility = View.VISIBLE
                updateLockButtonText()
                view!!.findViewById<AVLoadingIndicatorView>(R.id.loadinv_view).visibility = View.GONE
            }
        })
        viewModel.onNextStep()
    }

    override fun getLayoutId(): Int = R.layout.fragment_guide

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = AppListAdapter()
        adapter.itemClickListener = { position, _ ->
            adapter.toggleSelection(position)
            updateLockButtonText()
        }
        view.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        view.findViewById<MaterialButton>(R.id.btn_lock).setDebounceClickListener {
            viewModel.submitSelectedApps()
            // The selection is submitted before progress changes, so the next step sees the apps
            // that were picked.
            viewModel.setProgress(1)
        }
    }

    /**
     * Runs on every list load and on every toggle, so the view model's selection always follows
     * the adapter. For example, with three rows selected, the label is formatted with "(3)".
     */
    private fun updateLockButtonText(){
        val list = adapter.getSelectedApps().apply {
            viewModel.setSelectedApps(this)
        }
        view!!.findViewById<MaterialButton>(R.id.btn_lock).text =
            getString(R.string.lock_format,"(${list.size})")
    }

    override fun onBackPressed(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
