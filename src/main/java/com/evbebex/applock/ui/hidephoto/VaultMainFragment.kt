/*
 * Builds the vault screen: the toolbar becomes the activity's action bar with an up arrow, and a
 * two-page ViewPager holds hidden photos on page 0 and hidden videos on page 1. A TabLayout bound
 * to the pager takes its labels from the adapter's getPageTitle. The floating button opens the add
 * screen that matches whichever page is showing when it is tapped. Page fragments are created
 * through FragmentArgs.newInstance and owned by this fragment's child FragmentManager.
 */
package com.evbebex.applock.ui.hidephoto

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.ui.hidephoto.image.HidePhotoFragment
import com.evbebex.applock.ui.hidephoto.select.image.AddPrivatePhotoActivity
import com.evbebex.applock.ui.hidephoto.select.video.AddPrivateVideoActivity
import com.evbebex.applock.ui.hidephoto.video.HideVideoFragment
import com.evbebex.applock.util.setDebounceClickListener
import com.privac.tools.applock.R

class VaultMainFragment : BaseFragment() {

    private val layoutId = R.layout.fragment_vault_main

    override fun getLayoutId(): Int = layoutId

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Requires an attached host activity; a null result here throws.
        val activity = getHostActivity()!!
        activity.setSupportActionBar(requireView().findViewById(R.id.toolbar))
        activity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        requireView().findViewById<FloatingActionButton>(R.id.btn_fab).setDebounceClickListener {
            // The page is read at click time, so after swiping to videos (currentItem 1) the
            // button opens AddPrivateVideoActivity.
            val currentItem = requireView().findViewById<ViewPager>(R.id.view_pager).currentItem
            if (currentItem == 0) {
                AddPrivatePhotoActivity.start(requireContext())
            } else {
                AddPrivateVideoActivity.start(requireContext())
            }
        }

        val viewPager = requireView().findViewById<ViewPager>(R.id.view_pager)
        // The child FragmentManager ties the page fragments to this fragment's lifecycle instead
        // of the activity's.
        viewPager.adapter = VaultPagerAdapter(requireContext(), childFragmentManager)
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tabs)
        // Creates one tab per page, titled by getPageTitle.
        tabLayout.setupWithViewPager(viewPager)
    }

    private class VaultPagerAdapter(
        private val context: Context,
        manager: FragmentManager
    ) : FragmentPagerAdapter(manager) {
        override fun getItem(position: Int): Fragment {
            // Position 0 gives the photo page and any other position gives the video page;
            // getCount keeps positions to 0 and 1.
            return if (position == 0) FragmentArgs.newInstance(HidePhotoFragment::class.java) else FragmentArgs.newInstance(HideVideoFragment::class.java)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> context.getString(R.string.photo_hide_warehouse)
                1 -> context.getString(R.string.video_hide_warehouse)
                else -> ""
            }
        }

        /**
         * Fixes the page range at positions 0 and 1.
         */
        override fun getCount(): Int = 2
    }
}
