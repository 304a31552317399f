/*
 * Shows a list of hidden photos in a swipeable pager, starting at the index passed to newInstance,
 * and keeps the toolbar title on the current page's displayName. Tapping the pager while it is not
 * scrolling fades the toolbar and bottom panel in or out. The delete and unhide buttons open a
 * confirmation dialog and ask the view model to act on the photo at currentIndex. When the view
 * model reports true, that photo is removed from the photos list, which the adapter also holds,
 * and the host activity is finished once the list is empty.
 */
package com.evbebex.applock.ui.hidephoto.preview.photo

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.handler.wrapSafely
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.shared.model.hidephoto.PrivatePhotoModel
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.util.DepthPageTransformer
import com.evbebex.applock.util.setDebounceClickListener
import com.privac.tools.applock.R
import javax.inject.Inject

class PhotoPreviewFragment : BaseFragment() {

    companion object {
        /**
         * Both keys are written by newInstance and read back in onCreate, so they must stay equal.
         */
        private const val PHOTO_LIST_KEY = "K_PHOTO_LIST"
        private const val INDEX_KEY = "K_INDEX"

        /**
         * The list is copied into an ArrayList because putParcelableArrayList needs one. The index
         * is not range-checked here.
         */
        fun newInstance(photos: List<PrivatePhotoModel>, index: Int): PhotoPreviewFragment {
            val bundle = Bundle()
            val fragment = PhotoPreviewFragment()
            val arrayList = ArrayList(photos)
            bundle.putParcelableArrayList(PHOTO_LIST_KEY, arrayList)
            bundle.putInt(INDEX_KEY, index)
            fragment.arguments = bundle
            return fragment
        }
    }


    @Inject
    lateinit var factory: ViewModelProvider.Factory
    /**
     * Assigned in onViewCreated and again in onActivityCreated. ViewModelProviders returns the
     * same instance for the same owner and class, so both assignments give one shared view model.
     */
    private lateinit var viewModel: PhotoPreviewViewModel

    override fun getLayoutId(): Int = R.layout.fragment_photo_preview


    private lateinit var adapter: PhotoPagerAdapter

    /**
     * The same list object is handed to the adapter, so removals made here also change what the
     * pager counts and shows.
     */
    private var photos: MutableList<PrivatePhotoModel>? = null
    /**
     * The pager position. It is read by every button handler to pick a photo and updated on each
     * page selection.
     */
    private var currentIndex = 0

    /**
     * Lets the touch listener ignore the ACTION_UP that ends a swipe, so only a still tap toggles
     * the bars.
     */
    private var scrollState = ViewPager.SCROLL_STATE_IDLE
    private var controlsVisible = true
    /**
     * At most one confirmation dialog is kept. Each new one cancels the previous one, and onStop
     * cancels whatever is open.
     */
    private var dialog: AlertDialog? = null


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this, factory)[PhotoPreviewViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        photos = arguments!!.getParcelableArrayList(PHOTO_LIST_KEY)
        currentIndex = arguments!!.getInt(INDEX_KEY)
        // A missing or empty list finishes the host. The view may still be built, and the adapter
        // then reports a count of 0.
        if (photos.isNullOrEmpty()) {
            finishHostActivity()
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            dialog?.cancel()
            dialog = null
        } catch (e: Exception) {

        } catch (e: OutOfMemoryError) {

        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this, factory)[PhotoPreviewViewModel::class.java]
        hostActivity!!.setSupportActionBar(requireView().findViewById<MaterialToolbar>(R.id.toolbar))
        hostActivity!!.supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        adapter = PhotoPagerAdapter(photos)

        // This local shadows the view parameter and refers to the pager.
        val view =  requireView().findViewById<ViewPager>(R.id.view_pager)
        view.adapter = adapter
        // Set after the adapter so the requested start index applies to the loaded pages.
        view.currentItem = currentIndex
        view.setPageTransformer(true, DepthPageTransformer())

        view.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                scrollState = state
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                currentIndex = position
                updateTitle()
            }
        })

        // Returning false leaves the event to the pager, so swipes keep working. For example, a
        // tap with no drag keeps scrollState idle, and controlsVisible flips from true to false,
        // so the bars fade out.
        view.setOnTouchListener(View.OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                    controlsVisible = !controlsVisible
                    animateBars()
                }
            }
            false
        })
        // Runs once with controlsVisible true, so the bars start shown at full alpha.
        animateBars()

        // If removals have emptied the list, the button finishes the host instead of opening a
        // dialog.
        setDebounceClickListener( requireView().findViewById<ImageView>(R.id.btn_delete)) {
            if (!photos.isNullOrEmpty()) {
                showDeleteDialog(photos!![currentIndex])
            } else {
                finishHostActivity()
            }
        }

        setDebounceClickListener( requireView().findViewById<ImageView>(R.id.btn_unlock)) {
            if (!photos.isNullOrEmpty()) {
                showUnhideDialog(photos!![currentIndex])
            } else {
                finishHostActivity()
            }
        }

        // Unlike delete and unhide, this has no empty-list check before indexing.
        setDebounceClickListener( requireView().findViewById<ImageView>(R.id.btn_share)) {
            val photo = photos!![currentIndex]
            viewModel.openFile(context!!, photo)
        }
        setDebounceClickListener( requireView().findViewById<ImageView>(R.id.btn_info)) {
            showPhotoInfo()
        }

        updateTitle()
    }

    private fun showPhotoInfo(){
        FragmentArgs.showDialogFragment(PhotoInfoDialog::class.java,fragmentManager!!,"",photos!![currentIndex])
    }
    /**
     * Pending animations on both views are cancelled first. A withEndAction runs only when an
     * animation ends normally, so a quick second tap that shows the bars again is not followed by
     * a stale hide that sets them to GONE.
     */
    private fun animateBars() {
        try {
            ViewCompat.animate( requireView().findViewById<AppBarLayout>(R.id.app_bar_layout)).cancel()
            ViewCompat.animate( requireView().findViewById<LinearLayout>(R.id.ly_pannel)).cancel()
            if (controlsVisible) {
                requireView().findViewById<AppBarLayout>(R.id.app_bar_layout).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ly_pannel).visibility = View.VISIBLE
                // Only the app bar is animated over 500 ms. The panel copies the app bar's alpha
                // on every frame through the update listener.
                ViewCompat.animate( requireView().findViewById<AppBarLayout>(R.id.app_bar_layout))
                        .alpha(1f)
                        .setUpdateListener {
                            try {
                                requireView().findViewById<LinearLayout>(R.id.ly_pannel).alpha = it.alpha
                            } catch (e: Exception) {

                            } catch (e: OutOfMemoryError) {

                            }
                        }.duration = 500

            } else {
                // After the fade to 0 ends, both views become GONE so they no longer take touches
                // or space.
                ViewCompat.animate(requireView().findViewById<AppBarLayout>(R.id.app_bar_layout))
                        .alpha(0f)
                        .setDuration(500)
                        .setUpdateListener {
                            try {
                                requireView().findViewById<LinearLayout>(R.id.ly_pannel).alpha = it.alpha
                            } catch (e: Exception) {

                            } catch (e: OutOfMemoryError) {

                            }


                        }.withEndAction(wrapSafely(Runnable {
                            requireView().findViewById<AppBarLayout>(R.id.app_bar_layout).visibility = View.GONE
                            requireView().findViewById<LinearLayout>(R.id.ly_pannel).visibility = View.GONE
                        }))
            }
        } catch (e: Exception) {

        } catch (e: OutOfMemoryError) {

        }
    }

    private fun updateTitle() {
        val photos = this.photos ?: return
        // Guards the index going past the end after a removal. For example, currentIndex 3 with a
        // size of 3 leaves the title unchanged.
        if (currentIndex >= photos.size) return
        val photo = photos[currentIndex]
        requireView().findViewById<MaterialToolbar>(R.id.toolbar)
                .title = photo.displayName
    }

    /**
     * Each page is a full-size, center-cropped image view that Glide loads from the photo's
     * newPath.
     */
    private class PhotoPagerAdapter(private var photos: List<PrivatePhotoModel>?) : PagerAdapter() {

        /**
         * Because getItemPosition returns POSITION_NONE, notifyDataSetChanged destroys and
         * rebuilds every live page, so a removed photo disappears right away.
         */
        fun updatePhotos(photos: List<PrivatePhotoModel>) {
            this.photos = photos
            notifyDataSetChanged()
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = AppCompatImageView(container.context)
            view.scaleType = ImageView.ScaleType.CENTER_CROP
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The pager only asks for positions below getCount, which reads the same list.
            val photo = photos!![position]
            Glide.with(container)
                    .load(photo.newPath)
                    .into(view)
            return view


        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        /**
         * The page key returned by instantiateItem is the view itself, so identity comparison is
         * enough.
         */
        override fun isViewFromObject(view: View, obj: Any) = view === obj

        override fun getCount(): Int = photos?.size ?: 0

        override fun getItemPosition(obj: Any) = PagerAdapter.POSITION_NONE
    }

    /**
     * Confirming adds a new observer with this fragment as owner. Its callback removes the photo
     * captured when the dialog was built, not whichever page is current when the result arrives.
     */
    private fun showUnhideDialog(photo: PrivatePhotoModel) {
        dialog?.cancel()
        dialog = MaterialAlertDialogBuilder(context!!)
                .setMessage(R.string.is_photo_unhide)
                .setCancelable(true)
                .setNegativeButton(android.R.string.cancel, UnhideCancelListener).setPositiveButton(android.R.string.yes) { _, _ ->
                    viewModel.observeRestore(this, photo).observe(this, Observer<Boolean> {
                        if (it) {
                            photos?.let {
                                try {
                                    if (!it.isNullOrEmpty()) {
                                        // Only a true result removes the photo that was confirmed
                                        // in the dialog; the list is shared with the adapter, so
                                        // removing here also shrinks what the pager shows before
                                        // updatePhotos redraws it.
                                        it.remove(photo)
                                        adapter.updatePhotos(it)
                                    }
                                    if (it.isEmpty()) {
                                        finishHostActivity()
                                    }
                                } catch (e: Exception) {

                                } catch (e: OutOfMemoryError) {

                                }
                            }
                        }
                    })
                }.show()

        // Buttons exist only after show(), so the cancel button is recolored here.
        dialog!!.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY)
    }

    /**
     * Both cancel listeners only close the dialog, leaving the list and the view model untouched.
     */
    private object UnhideCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
        }
    }

    private object DeleteCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
        }
    }

    /**
     * Follows the same steps as showUnhideDialog, but calls observeDelete and uses the delete
     * message.
     */
    private fun showDeleteDialog(photo: PrivatePhotoModel) {
        dialog?.cancel()
        dialog = MaterialAlertDialogBuilder(context!!)
                .setMessage(R.string.photo_delete_photo_dialog)
                .setCancelable(true)
                .setNegativeButton(android.R.string.cancel, DeleteCancelListener).setPositiveButton(android.R.string.yes) { _, _ ->

                    viewModel.observeDelete(this, photo).observe(this, Observer<Boolean> { deleted ->
                        if (deleted) photos?.let {
                            try {
                                if (!it.isNullOrEmpty()) {
                                    // As on the unhide path, only a true result removes the
                                    // confirmed photo from the list.
                                    it.remove(photo)
                                    adapter.updatePhotos(it)
                                }
                                if (it.isEmpty()) {
                                    finishHostActivity()
                                }
                            } catch (e: Exception) {

                            } catch (e: OutOfMemoryError) {

                            }
                        }

                    })
                }.show()

        dialog!!.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY)
    }

    /**
     * Adds nothing beyond the superclass behavior.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
