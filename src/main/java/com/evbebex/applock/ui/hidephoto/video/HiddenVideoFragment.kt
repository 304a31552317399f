/*
 * Shows the hidden videos of one collection in a grid and lets the user select some to delete or
 * unhide. The collection string is read from the fragment arguments in onCreate, shown as the
 * toolbar title and passed to HiddenVideoViewModel.loadVideos. The loaded models are wrapped as
 * SelectableItem before they reach VideoSelectAdapter. The edit button switches selection mode and
 * fades the action toolbar in or out. Delete and unhide each ask for confirmation, start the view
 * model operation, show a progress dialog and then flip edit mode through the edit button.
 */
package com.evbebex.applock.ui.hidephoto.video

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.data.json.map
import com.evbebex.applock.shared.model.hidephoto.PrivateVideoModel
import com.evbebex.applock.shared.model.hidephoto.SelectableItem
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.ui.hidephoto.preview.video.VideoPriviewActivity
import com.evbebex.applock.util.setDebounceClickListener
import com.evbebex.commonutil.DensityUtil
import com.privac.tools.applock.R
import app.handler.runDelayed
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_photo_album.*

class HiddenVideoFragment : BaseFragment() {

    // Used in both onViewCreated and onActivityCreated; ViewModelProviders.of(this, factory)
    // returns the same instance from this fragment's store both times.
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    // Wraps each model so the adapter can track selection per item; an empty list stays empty,
    // which the observer treats as nothing left to show.
    private object ToSelectableItemsFunction :
        (List<PrivateVideoModel>) -> List<SelectableItem<PrivateVideoModel>> {
        override fun invoke(list: List<PrivateVideoModel>) = list.map { SelectableItem(it) }

    }

    // setCancelable(false) is used on the dialog, so this button or the positive one is the only
    // way out.
    private object DeleteCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
        }
    }

    private object UnhideCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
        }
    }

    private lateinit var viewModel: HiddenVideoViewModel
    private lateinit var adapter: VideoSelectAdapter

    // Collection key from the fragment arguments, used both as the toolbar title and as the
    // loadVideos key; set in onCreate, which runs before both users.
    private var title: String? = null
    // Flipped only by the btn_edit click handler, which delete and unhide also trigger through
    // callOnClick.
    private var editMode: Boolean = false

    // Gives every item the same left and right spacing, twice that on top and none below: with the
    // default 4 dp that is 4 dp at the sides and 8 dp above.
    class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        var spacing: Int = DensityUtil.dp2px(4f)
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.set(spacing, (2 * spacing), spacing, 0)
        }
    }

    private fun updateToolbarVisibility() {
        // Stops a fade that is still running so the new fade starts from the toolbar's current
        // state.
        ViewCompat.animate(ly_toolbar).cancel()
        if (editMode) {
            // Made visible before fading in, otherwise the alpha change would not be seen.
            ly_toolbar.visibility = View.VISIBLE
            ViewCompat.animate(ly_toolbar)
                .alpha(1f)
                .setDuration(300L)
                .start()
        } else {
            ViewCompat.animate(ly_toolbar)
                .alpha(0f)
                .setDuration(300L)
                .withEndAction(Runnable {
                    // Uses ?. because the view may already be gone when the 300 ms fade ends.
                    ly_toolbar?.isVisible = false
                })
                .start()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_photo_album

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter assigned in onViewCreated, which runs before this method, is what the
        // observer writes into.
        viewModel = ViewModelProviders.of(this, factory).get(HiddenVideoViewModel::class.java)
        viewModel.loadVideos(title!!).map(ToSelectableItemsFunction)
            .observe(this, Observer {
                if (it.isNullOrEmpty()) {
                    // A null or empty result closes the host activity instead of showing an empty
                    // grid.
                    finishHostActivity()
                } else {
                    adapter.items = it
                }

            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = FragmentArgs.getStringArg(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this, factory).get(HiddenVideoViewModel::class.java)
        toolbar.title = title
        hostActivity!!.setSupportActionBar(toolbar)
        hostActivity!!.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        adapter = VideoSelectAdapter()
        recycler_view.addItemDecoration(SpacingItemDecoration())
        recycler_view.adapter = adapter
        // In edit mode a tap toggles that item's selection; otherwise it opens the preview for the
        // wrapped model.
        adapter.onItemClickListener = { index, video ->
            if (editMode) {
                adapter.toggleSelection(index)
            } else {
                VideoPriviewActivity.start(context!!, video.value)
            }
        }
        btn_edit.setOnClickListener {
            editMode = !editMode
            adapter.isSelectionMode = editMode
            // The icon shows a check while selecting and the edit icon otherwise.
            btn_edit.setImageResource(if (editMode) R.drawable.ic_check_white else R.drawable.icon_edit_white)
            updateToolbarVisibility()
        }
        btn_delete.setDebounceClickListener {
            showDeleteDialog()
        }
        btn_select_all.setDebounceClickListener {
            // Works as a toggle: if every item is already selected, the tap clears the selection
            // instead.
            if (adapter.isAllSelected()) {
                adapter.deselectAll()
            } else {
                adapter.selectAll()
            }
        }
        btn_open_lock.setDebounceClickListener {
            showUnhideDialog()
        }
    }

    // Does nothing when no video is selected. Inside the positive handler the selection is read
    // again from the adapter, not from the local captured here.
    private fun showDeleteDialog() {
        val selectedVideos = adapter.selectedVideos
        if (selectedVideos.isNotEmpty()) {
            MaterialAlertDialogBuilder(context!!)
                .setMessage(R.string.photo_delete_photo_dialog)
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, DeleteCancelListener)
                .setPositiveButton(android.R.string.yes, DialogInterface.OnClickListener { dialog, which ->
                     viewModel.delete(this@HiddenVideoFragment, adapter.selectedVideos).observe(this@HiddenVideoFragment, Observer {
                         // The view model maps every non-success state to false, so any such
                         // emission shows the failure toast.
                         Toast.makeText(context, if (it) R.string.successful else R.string.failed, Toast.LENGTH_SHORT).show()
                         // The progress dialog only waits on unhide results, so a delete closes it
                         // here, late enough for the dialog to have been added.
                         runDelayed(Runnable { FragmentArgs.dismissDialog(childFragmentManager, "ProgressDialogFragment") }, 300)
                     })
                    // Shown after the result observer is attached; the delete observer closes it
                    // 300 ms after a result arrives.
                    showProgressDialog()
                    // Runs the same toggle as a tap on the edit button, which flips editMode,
                    // resets the adapter's selection mode and fades the toolbar.
                    btn_edit.callOnClick()
                }).show().getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                    Color.GRAY
                )

        }
    }

    // The tag must match the one used by the dismiss call in showDeleteDialog, or the dialog would
    // not be found there.
    private fun showProgressDialog() {
        FragmentArgs.showDialogFragment(
            VideoProgressDialog::class.java,
            childFragmentManager,
            "ProgressDialogFragment"
        )
    }

    // Same confirmation flow as delete, except that no dismiss call for the progress dialog is
    // made here.
    private fun showUnhideDialog() {
        val selectedVideos = adapter.selectedVideos
        if (selectedVideos.isNotEmpty()) {
            MaterialAlertDialogBuilder(context!!)
                .setMessage(R.string.is_photo_unhide)
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, UnhideCancelListener)
                .setPositiveButton(android.R.string.yes, DialogInterface.OnClickListener { dialog, which ->
                    viewModel.unhide(this@HiddenVideoFragment, adapter.selectedVideos)
                        .observe(this@HiddenVideoFragment, Observer {
                            Toast.makeText(
                                context,
                                if (it) R.string.successful else R.string.failed,
                                Toast.LENGTH_SHORT
                            ).show()
                        })
                    // Opened after observation starts, then edit mode is flipped exactly as after
                    // a delete.
                    showProgressDialog()
                    btn_edit.callOnClick()
                })
                .show()
                .getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(Color.GRAY)

        }
    }
}
