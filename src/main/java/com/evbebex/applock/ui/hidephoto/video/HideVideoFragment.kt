/*
 * Shows the hidden-video folders in a list and switches between that list and an empty-state hint.
 * onViewCreated builds the view model, adapter and spacing, and wires the folder click and the tip
 * close button. onActivityCreated, which runs later, observes the view model's filtered folder
 * list and the uninstall-tip flag. Each folder emission hides the loading indicator, so the
 * indicator stays visible only until the first result arrives.
 */
package com.evbebex.applock.ui.hidephoto.video

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.evbebex.applock.shared.model.hidephoto.VideoFolder
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.util.setDebounceClickListener
import com.evbebex.commonutil.DensityUtil
import com.privac.tools.applock.R
import com.wang.avi.AVLoadingIndicatorView
import javax.inject.Inject

class HideVideoFragment : BaseFragment() {
    override fun getLayoutId() = R.layout.fragment_hide_video

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    private lateinit var viewModel: HideVideoViewModel

    private lateinit var adapter: VideoAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewModel is assigned here, before onActivityCreated reads it; it is lateinit and would
        // throw if it were read first.
        viewModel = ViewModelProviders.of(this, factory).get(HideVideoViewModel::class.java)

        adapter = VideoAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycler_view).let {
            it.adapter = adapter
            it.addItemDecoration(SpacingDecoration())
        }

        // Opening a folder passes only its collectionName to AlbumVideosActivity; context!! throws
        // if the fragment is detached when the click fires.
        adapter.onItemClick = {
            AlbumVideosActivity.start(context!!, it.collectionName)
        }
        requireView().findViewById<ImageView>(R.id.img_uninstall_tip_close).setDebounceClickListener {
            viewModel.hideUninstallTip()
        }
    }

    @SuppressLint("FragmentLiveDataObserve")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // getVideos() builds a new mapped LiveData on each call, so it is called once here and not
        // on every lifecycle pass.
        viewModel.getVideos().observe(this, Observer<List<VideoFolder>> {
            // A null list and an empty list both show the example hints and default image and
            // clear the adapter; any folder left after filtering hides them.
            if (it == null || it.isEmpty()) {
                requireView().findViewById<TextView>(R.id.tv_video_hide_example_one).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_video_hide_example_two).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.img_default_video).visibility = View.VISIBLE
                adapter.setItems(null)
            } else {
                requireView().findViewById<TextView>(R.id.tv_video_hide_example_one).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_video_hide_example_two).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.img_default_video).visibility = View.GONE
                adapter.setItems(it)
            }
            requireView().findViewById<AVLoadingIndicatorView>(R.id.progress).visibility = View.GONE
        })
        // The tip layout follows the flag alone, so a dismissed tip stays hidden even while the
        // folder list changes.
        viewModel.uninstallTipLiveData.observe(this, Observer<Boolean> { isShow ->
            requireView().findViewById<RelativeLayout>(R.id.ly_uninstall_tip).visibility =
                if (isShow) View.VISIBLE else View.GONE
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    class SpacingDecoration : RecyclerView.ItemDecoration() {
        /**
         * Adjacent positions split the gap between them: with spacing at 8 px, an even item gets 8
         * on its right and an odd item 8 on its left, giving 16 between them, which matches the 16
         * left below every item.
         */
        var spacing = DensityUtil.dp2px(4f)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.set(0, 0, spacing, 2 * spacing)
            } else {
                outRect.set(spacing, 0, 0, 2 * spacing)
            }
        }
    }
}
