/*
 * Lists video albums from the shared activity-scoped `PrivateVideoViewModel` and hides itself once
 * an album is chosen or the background is tapped. `onViewCreated` creates the adapter before
 * `onActivityCreated` observes `videos`, so the lateinit adapter is ready when the first list
 * arrives. Picking an album records it through `selectVideo` and then hides the fragment rather
 * than removing it, so the fragment and its view stay in the fragment manager.
 */
package com.evbebex.applock.ui.hidephoto.select.video

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.util.setDebounceClickListener
import com.privac.tools.applock.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_photo_collection.*

class VideoSelectFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: PrivateVideoViewModel
    private lateinit var adapter: AlbumAdapter

    override fun getLayoutId(): Int = R.layout.fragment_photo_collection

    // `commitNowAllowingStateLoss` applies the hide at once, even after the state has been saved.
    private fun hideSelf() {
        requireActivity().supportFragmentManager
                .beginTransaction()
                .hide(this@VideoSelectFragment)
                .commitNowAllowingStateLoss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(PrivateVideoViewModel::class.java)
        // Each emission replaces the adapter's whole album list.
        viewModel.videos.observe(this, Observer {
            adapter.albums = it
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = AlbumAdapter()
        // The selection is stored in the view model before the fragment hides, so the next screen
        // can read it.
        adapter.onAlbumClick = {
            viewModel.selectVideo(it)
            hideSelf()
        }
        recycler_view.adapter = adapter

        // A tap on the background hides the fragment without selecting anything.
        root_view.setDebounceClickListener {
            hideSelf()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
