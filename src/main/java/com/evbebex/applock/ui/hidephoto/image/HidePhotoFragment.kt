/*
 * Hosts the photo folder grid. onViewCreated builds the adapter, the spacing decoration and the
 * click handlers, then onActivityCreated gets the view model and observes its two LiveData
 * streams. A null or empty folder list shows the hint texts and default image and clears the
 * adapter, while a non-empty list hides them and fills the grid; the progress indicator is hidden
 * as soon as any list arrives. The observers use the adapter, which already exists because
 * onViewCreated runs before onActivityCreated. The uninstall tip banner follows uninstallTip, and
 * closing it asks the view model to store that choice.
 */
package com.evbebex.applock.ui.hidephoto.image

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.util.setDebounceClickListener
import com.evbebex.commonutil.DensityUtil
import com.privac.tools.applock.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_hide_photo.*

/**
 * 隐私图库文件夹列表
 */
class HidePhotoFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_hide_photo

    // Injected factory that builds the view model, so the view model's constructor dependencies
    // come from injection.
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    private lateinit var viewModel: HidePhotoViewModel

    private lateinit var adapter: HidePhotoAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this, factory).get(HidePhotoViewModel::class.java).apply {
            // These observers are bound to the fragment's own lifecycle, not to its view
            // lifecycle.
            visiblePhotos.observe(this@HidePhotoFragment, Observer {
                if (it == null || it.isEmpty()) {
                    tv_photo_hide_example_one.visibility = View.VISIBLE
                    tv_photo_hide_example_two.visibility = View.VISIBLE
                    img_default_photo.visibility = View.VISIBLE
                    adapter.items = null
                } else {
                    tv_photo_hide_example_one.visibility = View.GONE
                    tv_photo_hide_example_two.visibility = View.GONE
                    img_default_photo.visibility = View.GONE
                    adapter.items = it
                }
                progress.visibility = View.GONE
            })
            uninstallTip.observe(this@HidePhotoFragment, Observer {
                ly_uninstall_tip.visibility = if (it) View.VISIBLE else View.GONE
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = HidePhotoAdapter()
        recycler_view.adapter = adapter
        recycler_view.addItemDecoration(GridSpacingDecoration())

        // Opens the album screen for the tapped folder, identified only by its collectionName.
        adapter.itemClickListener = { item ->
            AlbumPhotosActivity.Launcher.start(context!!, item.collectionName)
        }

        // Debounced so that quick repeated taps do not repeat the hide request.
        img_uninstall_tip_close.setDebounceClickListener {
            viewModel.hideUninstallTip()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Spacing for a two-column grid: even layout positions get their gap on the right and odd
    // positions on the left, and every item gets a double gap below.
    class GridSpacingDecoration : RecyclerView.ItemDecoration() {
        /**
         * 4 dp converted to pixels when the decoration is created.
         */
        var spacing = DensityUtil.dp2px(4.0f)
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val parentChildLayoutPosition = parent.getChildLayoutPosition(view)
            //如果parentChildLayoutPosition是偶数，则该item的位置是position 0,position 2
            if (parentChildLayoutPosition % 2 == 0) {
                // At a density where spacing is 8 px, a left item gets 8 px on its right and an
                // odd item 8 px on its left, so columns are 16 px apart and rows are 16 px apart.
                outRect.set(0, 0, spacing, spacing * 2)
            } else {
                outRect.set(spacing, 0, 0, spacing * 2)
            }
        }
    }
}
