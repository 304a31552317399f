/*
 * Shows the device's photo albums as a list that overlays the photo picker. Clicking an album
 * stores it in the activity-scoped PhotoAlbumViewModel and hides this fragment, so
 * ImageSelectDialog's selectedAlbum observer receives it. Tapping the root view also hides the
 * list.
 */
package com.evbebex.applock.ui.hidephoto.select.image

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

class ImageSelectFragment : BaseFragment(){
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel:PhotoAlbumViewModel
    private lateinit var adapter:PhotoAlbumAdapter

    override fun getLayoutId(): Int  = R.layout.fragment_photo_collection

    private fun hide(){
        // Hides rather than removes the fragment, so it stays in the manager and can be shown
        // again; the commit runs synchronously.
        requireActivity().supportFragmentManager.beginTransaction().hide(this).commitNowAllowingStateLoss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The same activity-scoped instance that ImageSelectDialog obtains.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(PhotoAlbumViewModel::class.java)
        viewModel.albums.observe(this, Observer{
            adapter.albums = it
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = PhotoAlbumAdapter()
        // selectAlbum runs before hide, so the picker is updated before the album list disappears.
        adapter.itemClickListener = {_,item->
            viewModel.selectAlbum(item)
            hide()
        }
        recycler_view.adapter = adapter
        // A tap on the root view, outside the list items, closes the list without changing the
        // selection.
        root_view.setDebounceClickListener {
            hide()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
