/*
 * Lets the user pick photos from the album chosen in the shared PhotoAlbumViewModel and hide them.
 * After onViewCreated builds the adapter, onActivityCreated observes selectedAlbum and fills the
 * adapter with SelectableItem wrappers of the album's photos. Tapping an item or the select-all
 * button changes the selection, and the hide button's label then shows the count. The hide button
 * opens a confirmation dialog. On "yes", the code observes the hide result and shows a progress
 * dialog. When the result arrives, it shows an ad and a toast, then removes the progress dialog.
 */
package com.evbebex.applock.ui.hidephoto.select.image

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.evbebex.applock.data.json.FragmentArgs
import app.ads.AdManager
import com.evbebex.applock.shared.model.hidephoto.SelectableItem
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.ui.hidephoto.ProgressDialogFragment
import com.evbebex.applock.util.setDebounceClickListener
import com.evbebex.commonutil.DensityUtil
import com.privac.tools.applock.R
import javax.inject.Inject
import app.handler.runDelayed
import kotlinx.android.synthetic.main.fragment_select_photos.*

class ImageSelectDialog : BaseFragment() {
    // Must be injected before onActivityCreated, which uses it to obtain the view model.
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    // Activity-scoped, so it is the same instance ImageSelectFragment uses; an album selected
    // there reaches this screen through selectedAlbum.
    private lateinit var viewModel: PhotoAlbumViewModel
    private lateinit var adapter: PhotoSelectAdapter

    override fun getLayoutId(): Int = R.layout.fragment_select_photos

    // Dismisses the progress dialog after a short delay
    private fun dismissProgressDialogLater() {
        // The tag must match the one used in showProgressDialog, or nothing is dismissed; the
        // dismissal runs 401 ms after the result arrives.
        Runnable {
            FragmentArgs.dismissDialog(
                childFragmentManager,
                "ProgressDialogFragment"
            )
        }.runDelayed(401L)
    }

    private fun showHideConfirmDialog() {
        // With nothing selected the hide button does nothing, and no dialog appears.
        if (adapter.getSelectedPhotos().isNotEmpty()) {
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.photo_hide_isif_dialog_title).setCancelable(true)
                .setPositiveButton(android.R.string.yes) { _, _ ->
                    viewModel.observeHideResult(this@ImageSelectDialog, adapter.getSelectedPhotos())
                        .observe(this@ImageSelectDialog, Observer { success ->
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                try {
                                    // On Android Q and newer the loader is restarted so the album
                                    // data is queried again; any exception or OutOfMemoryError is
                                    // swallowed, so the toast and dismissal still run.
                                    viewModel.restartLoader(LoaderManager.getInstance(getHostActivity()!!))
                                } catch (e: java.lang.Exception) {
                                } catch (e:OutOfMemoryError) {
                                }
                            }
                            AdManager.showAd()
                            // For example, a success value of false shows the "failed" string.
                            Toast.makeText(context, if (success) R.string.successful else R.string.failed, Toast.LENGTH_SHORT).show()
                            dismissProgressDialogLater()
                        })
                    // Shown after the observer is registered; only dismissProgressDialogLater
                    // removes it.
                    showProgressDialog()
                }
                .setNegativeButton(android.R.string.cancel, CancelListener.CANCEL_LISTENER)
                .show().run {
                    // The button exists only once show() has returned the AlertDialog, so the
                    // colour is set afterwards.
                    getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY)
                }
        }
    }

    private fun showProgressDialog() {
        FragmentArgs.showDialogFragment(
            ProgressDialogFragment::class.java,
            childFragmentManager,
            "ProgressDialogFragment"
        )
    }

    private fun updateHideButtonText() {
        // For example, 3 selected items give "<hide label>(3)", and 0 gives the plain label.
        val count = adapter.selectedCount
        if (count == 0) {
            btn_hide.setText(R.string.photo_hide_button)
        } else {
            btn_hide.text =
                "${getString(R.string.photo_hide_button)}($count)"
        }
    }

    fun closeFragment() {
        try {
            // Removes this fragment from the activity's manager with a slide-out animation; the
            // commit runs synchronously even after state is saved, and any failure is ignored.
            getHostActivity()?.supportFragmentManager
                ?.beginTransaction()
                ?.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out)
                ?.remove(this@ImageSelectDialog)
                ?.commitNowAllowingStateLoss()
        }catch (e: java.lang.Exception) {
        } catch (e:OutOfMemoryError) {

        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity rather than this fragment, so the data is shared with
        // ImageSelectFragment.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(PhotoAlbumViewModel::class.java)
        viewModel.selectedAlbum.observe(this, Observer {
            toolbar.title = it.collectionName
            // A null photo list sets the items to null rather than an empty list.
            adapter.items = (it.photos?.map { i -> SelectableItem(i) })
        })
    }

    override fun onBackPressed(): Boolean {
        closeFragment()
        // Returning true marks the back press as handled by this fragment.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.setNavigationOnClickListener { closeFragment() }
        adapter = PhotoSelectAdapter()
        recycler_view.adapter = adapter
        recycler_view.addItemDecoration(SpacingItemDecoration())
        // Each tap toggles one position and then refreshes the count on the hide button.
        adapter.onItemClickListener = { position, _ ->
            adapter.toggleSelection(position)
            updateHideButtonText()
        }
        btn_select_all.setDebounceClickListener {
            // The label names the next action: after selecting all it reads "unselect", and after
            // clearing it reads "select".
            if (adapter.isAllSelected) {
                btn_select_all.text = getString(R.string.photo_hide_select)
                adapter.deselectAll()
            } else {
                btn_select_all.text = getString(R.string.photo_hide_unselect)
                adapter.selectAll()
            }
            updateHideButtonText()
        }
        btn_hide.setDebounceClickListener {
            showHideConfirmDialog()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * 4 dp converted to pixels once, when the decoration is created.
         */
        var spacing = DensityUtil.dp2px(4.0f)
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Sides get one spacing and the top gets two; for example, spacing 8 px gives offsets
            // of 8, 16, 8 and 0.
            outRect.set(spacing, spacing * 2, spacing, 0)
        }
    }

    private class CancelListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, which: Int) {
            di.cancel()
        }

        companion object {
            /**
             * One shared listener instance; pressing the negative button cancels the dialog.
             */
            val CANCEL_LISTENER = CancelListener()
        }
    }
}
