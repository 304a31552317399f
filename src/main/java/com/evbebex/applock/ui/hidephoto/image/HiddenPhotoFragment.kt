/*
 * Shows the hidden photos of one album in a grid and lets the user preview them or, in edit mode,
 * select some to delete or unhide. The album name is read from the fragment arguments in onCreate.
 * onViewCreated builds the view model, toolbar, adapter and button handlers, and onActivityCreated
 * then observes the album's photos, wraps each one in a SelectableItem and hands them to the
 * adapter. The editMode flag is shared by the tap handler, the edit button and the action toolbar
 * animation. Delete and unhide each confirm in a dialog, start the view model operation, show a
 * progress dialog and leave edit mode, and their result observers toast the outcome and close the
 * progress dialog.
 */
package com.evbebex.applock.ui.hidephoto.image

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.data.json.map
import com.evbebex.applock.shared.model.hidephoto.PrivatePhotoModel
import com.evbebex.applock.shared.model.hidephoto.SelectableItem
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.ui.hidephoto.ProgressDialogFragment
import com.evbebex.applock.ui.hidephoto.preview.photo.PhotoPreviewActivity
import com.evbebex.applock.util.setDebounceClickListener
import com.evbebex.commonutil.DensityUtil
import com.privac.tools.applock.R
import app.handler.runDelayed
import app.handler.wrapSafely
import javax.inject.Inject

class HiddenPhotoFragment : BaseFragment() {

    /**
     * Album whose photos are listed and shown as the toolbar title; when null, no photos are
     * loaded.
     */
    private var albumName: String? = null
    /**
     * Flipped only by the edit button; when true a tap toggles selection, otherwise it opens the
     * preview.
     */
    private var editMode: Boolean = false
    private lateinit var adapter: PhotoSelectAdapter

    @Inject
    lateinit var factory: ViewModelProvider.Factory
    /**
     * Assigned in onViewCreated, which the fragment lifecycle runs before onActivityCreated reads
     * it.
     */
    private lateinit var viewModel: HiddenPhotoViewModel

    override fun getLayoutId(): Int = R.layout.fragment_photo_album

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        albumName = FragmentArgs.getStringArg(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        albumName?.let {
            // The fragment itself is the lifecycle owner, so the list stays observed while the
            // fragment is started.
            viewModel.loadPhotos(it).map(PrivatePhotoWrapFunction)
                .observe(this, Observer { photos ->
                    if (photos.isNullOrEmpty()) {
                        // An empty album, for example after its last photo was deleted or
                        // unhidden, closes the host screen instead of showing an empty grid.
                        finishHostActivity()
                    } else {
                        adapter.submitPhotos(photos)
                    }
                })
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this, factory)
            .get(HiddenPhotoViewModel::class.java)
        requireView().findViewById<Toolbar>(R.id.toolbar)
            .setTitle(albumName)
        // The support action bar only exists after setSupportActionBar, so the home-as-up call
        // must come after it.
        hostActivity!!.setSupportActionBar(requireView().findViewById(R.id.toolbar))
        hostActivity!!.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        adapter = PhotoSelectAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .addItemDecoration(SpacingItemDecoration())
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .adapter = adapter

        // The same tapped value goes either to selection toggling or, together with the full photo
        // list, to the preview launcher.
        adapter.onSelectListener = {
            if (editMode) {
                adapter.toggleSelection(it)
            } else {
                PhotoPreviewActivity.Launcher.start(
                    context!!,
                    adapter.getAllPhotos(), it
                )
            }
        }

        requireView().findViewById<ImageView>(R.id.btn_edit)
            .setDebounceClickListener {
                // Each press flips the mode, swaps the icon between check and edit, and fades the
                // action toolbar in or out.
                editMode = !editMode
                adapter.isSelectionMode = editMode
                requireView().findViewById<ImageView>(R.id.btn_edit)
                    .setImageResource(if (editMode) R.drawable.ic_check_white else R.drawable.icon_edit_white)
                animateToolbarVisibility()
            }

        requireView().findViewById<ImageView>(R.id.btn_delete)
            .setDebounceClickListener { showDeleteDialog() }

        requireView().findViewById<ImageView>(R.id.btn_select_all)
            .setDebounceClickListener {
                // A partial selection counts as not all selected, so the first press selects
                // everything and a second press clears it.
                if (adapter.isAllSelected()) adapter.deselectAll() else adapter.selectAll()
            }

        requireView().findViewById<ImageView>(R.id.btn_open_lock)
            .setDebounceClickListener {
                showUnhideDialog()
            }
    }

    private fun animateToolbarVisibility() {
        // Cancelling first stops a pending fade-out from running its end action, which would
        // otherwise hide a toolbar that was just shown again.
        ViewCompat.animate(requireView().findViewById(R.id.ly_toolbar)).cancel()
        if (editMode) {
            // The toolbar is made visible before fading in, because alpha changes on a GONE view
            // are never seen.
            requireView().findViewById<LinearLayout>(R.id.ly_toolbar).visibility = View.VISIBLE
            ViewCompat.animate(requireView().findViewById(R.id.ly_toolbar))
                .alpha(1f)
                .setDuration(300L)
                .start()
        } else {
            ViewCompat.animate(requireView().findViewById(R.id.ly_toolbar))
                .alpha(0f)
                .setDuration(300L)
                .withEndAction(wrapSafely(Runnable {
                    // The toolbar is removed from layout only after the 300 ms fade, so the fade
                    // stays visible.
                    requireView().findViewById<LinearLayout>(R.id.ly_toolbar).visibility =
                        View.GONE
                }))
                .start()
        }
    }

    private fun showDeleteDialog() {
        // With nothing selected, the button does nothing and no dialog opens.
        if (adapter.getSelectedPhotos().isNotEmpty()) MaterialAlertDialogBuilder(context!!)
            .setMessage(R.string.photo_delete_photo_dialog)
            .setCancelable(true)
            .setNegativeButton(
                android.R.string.cancel,
                CancelClickListener
            )
            .setPositiveButton(android.R.string.yes) { _, _ ->
                // failures while starting the operation are ignored
                try {
                    // The selection is passed to the view model before the edit toggle below runs.
                    viewModel.deletePhotos(this, adapter.getSelectedPhotos())
                        .observe(this, DeleteResultObserver(this))
                    showProgressDialog()
                    // Simulating an edit button press leaves edit mode through the same path as a
                    // real tap, including the toolbar fade.
                    requireView().findViewById<ImageView>(R.id.btn_edit)
                        .callOnClick()
                } catch (e: Exception) {
                } catch (e: OutOfMemoryError) {
                }
            }
            .show().getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY)
    }

    /**
     * Reports the outcome of a delete and closes the progress dialog on every value the result
     * LiveData emits.
     */
    private class DeleteResultObserver(
        private val fragment: HiddenPhotoFragment
    ) :
        Observer<Boolean> {

        override fun onChanged(t: Boolean) {
            Toast.makeText(fragment.context, if (t) {
                R.string.successful
            } else {
                R.string.failed
            }, Toast.LENGTH_SHORT).show()
            fragment.dismissProgressDialog()
        }
    }

    private fun showUnhideDialog() {
        // Mirrors showDeleteDialog but calls unhidePhotos; with no selection nothing happens.
        if (adapter.getSelectedPhotos().isNotEmpty()) MaterialAlertDialogBuilder(context!!)
            .setMessage(R.string.is_photo_unhide)
            .setCancelable(true)
            .setNegativeButton(
                android.R.string.cancel,
                UnhideCancelListener
            )
            .setPositiveButton(android.R.string.yes) { _, _ ->
                // failures while starting the operation are ignored
                try {
                    viewModel.unhidePhotos(this, adapter.getSelectedPhotos())
                        .observe(this, UnhideResultObserver(this))
                    showProgressDialog()
                    requireView().findViewById<ImageView>(R.id.btn_edit)
                        .callOnClick()
                } catch (e: Exception) {
                } catch (e: OutOfMemoryError) {
                }
            }
            .show().getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY)
    }

    /**
     * The tag here must match the one dismissProgressDialog uses to find the dialog.
     */
    private fun showProgressDialog() {
        FragmentArgs.showDialogFragment(
            ProgressDialogFragment::class.java,
            childFragmentManager, "ProgressDialogFragment"
        )
    }

    private fun dismissProgressDialog() {
        // The dismissal goes through runDelayed with a delay argument of 300 rather than running
        // straight away.
        runDelayed(Runnable {
            FragmentArgs.dismissDialog(childFragmentManager, "ProgressDialogFragment")
        }, 300)
    }

    /**
     * Same as DeleteResultObserver, for the unhide result.
     */
    private class UnhideResultObserver(
        private val fragment: HiddenPhotoFragment
    ) :
        Observer<Boolean> {

        override fun onChanged(t: Boolean) {
            Toast.makeText(fragment.context, if (t) {
                R.string.successful
            } else {
                R.string.failed
            }, Toast.LENGTH_SHORT).show()
            fragment.dismissProgressDialog()
        }
    }

    private object CancelClickListener : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            // cancel rather than dismiss, so any cancel listener on the dialog also runs.
            dialog.cancel()
        }
    }

    private object UnhideCancelListener : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
        }
    }


    /**
     * Gives every grid cell a horizontal margin of spacing and a top margin of twice that, with no
     * bottom margin.
     */
    private class SpacingItemDecoration : RecyclerView.ItemDecoration() {

        var spacing = DensityUtil.dp2px(4f)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // If dp2px(4f) gives 12 px, each item gets 12 px on the left and right, 24 px on top
            // and 0 at the bottom.
            outRect.set(spacing, spacing * 2, spacing, 0)
        }
    }

    private object PrivatePhotoWrapFunction :
        ((List<PrivatePhotoModel>) -> List<SelectableItem<PrivatePhotoModel>>) {

        /**
         * Keeps the order and size of the input, so an empty list maps to an empty list and still
         * closes the screen.
         */
        override fun invoke(photos: List<PrivatePhotoModel>): List<SelectableItem<PrivatePhotoModel>> {
            val list = ArrayList<SelectableItem<PrivatePhotoModel>>(photos.size)
            photos.forEach { photo ->
                list.add(SelectableItem(photo))
            }
            return list
        }
    }
}
