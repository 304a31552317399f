/*
 * Screen that lists hidden notifications from NotificationViewModel. onViewCreated builds the
 * adapter, connects its callbacks to the view model and attaches the spacing and swipe helpers.
 * onActivityCreated, which runs after onViewCreated, gets the view model and starts observing. By
 * then the adapter already exists when the first list arrives.
 */
package com.evbebex.applock.ui.notification

import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.commonutil.DensityUtil
import com.privac.tools.applock.R
import javax.inject.Inject

class NotificationHideFragment : BaseFragment(){

    companion object {
        fun newInstance(): NotificationHideFragment {
            return NotificationHideFragment()
        }
    }

    override fun getLayoutId() = R.layout.fragment_notification_hide_main

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: NotificationViewModel
    private lateinit var adapter: NotificationAdapter

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private fun observeNotifications() {
        // Each emitted list replaces the adapter's items. An empty list shows tv_empty and hides
        // btn_clean_all, so the clear-all button appears only when there is something to clear.
        viewModel.notifications.observe(this, Observer {
            adapter.setItems(it)
            if (it.isEmpty()) {
                requireView().findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.btn_clean_all).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.btn_clean_all).visibility = View.VISIBLE
            }
        })
    }

    private fun clearAll() {
        viewModel.clearAll()
    }

    private fun setupToolbar() {
        requireView().findViewById<Toolbar>(R.id.tool_bar).title = ""
        // The !! calls throw if the fragment has no host activity or the support action bar is
        // missing, so this must run while the fragment is attached.
        hostActivity!!.setSupportActionBar(requireView().findViewById(R.id.tool_bar))
        hostActivity!!.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The provider is scoped to the hosting activity, so other fragments in that activity get
        // this same instance, and it survives configuration changes.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(NotificationViewModel::class.java)

        observeNotifications()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        adapter = NotificationAdapter()

        // Selecting an item only removes it from the repository. A click instead goes through
        // openNotification, which fires the item's pending intent and then removes it.
        adapter.selectListener = {
            viewModel.deleteNotification(it)
        }

        adapter.itemClickListener = {
            viewModel.openNotification(it)
        }

        // Inside apply, a bare `adapter` would resolve to RecyclerView.adapter, so the qualified
        // this@ reference is needed to assign the fragment's field.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            adapter = this@NotificationHideFragment.adapter
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(ItemSpacingDecoration())
        // Gestures on the list are forwarded to the adapter through its ItemListener methods.
        ItemTouchHelper(SwipeTouchCallback(adapter)).attachToRecyclerView(requireView().findViewById(R.id.recycler_view))

        requireView().findViewById<ImageView>(R.id.btn_clean_all).setOnClickListener {
            clearAll()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        /**
         * The 12dp gap is converted to pixels once, when the decoration is created.
         */
        var spacing = DensityUtil.dp2px(12.0F);
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Only the bottom offset is set, so every item, the last one included, gets the gap
            // below it.
            outRect.set(0, 0, 0, spacing)
        }
    }
}
