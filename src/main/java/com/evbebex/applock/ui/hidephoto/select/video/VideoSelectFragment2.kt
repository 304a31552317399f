/*
 * Shows the videos of the album held in a view model as a selectable list, and hides the chosen
 * ones after the user confirms. The view model is taken from the activity's scope, so its selected
 * album is shared beyond this fragment. onViewCreated builds the adapter and wires the buttons;
 * onActivityCreated, which runs afterwards, observes the album and fills that adapter. Confirming
 * the dialog starts the import and opens a progress dialog. On success it shows an ad and a toast,
 * and on Android Q and above it also restarts loading.
 */
package com.evbebex.applock.ui.hidephoto.select.video

import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.ads.AdManager
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.data.json.map
import com.evbebex.applock.shared.model.hidephoto.SelectableItem
import com.evbebex.applock.shared.model.hidephoto.VideoModel
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.util.setDebounceClickListener
import com.privac.tools.applock.R
import javax.inject.Inject

class VideoSelectFragment2 : BaseFragment(){

    /**
     * Must be injected before onActivityCreated, which uses it to build the view model.
     */
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    private lateinit var viewModel: PrivateVideoViewModel

    /**
     * Created in onViewCreated; every observer and click handler assumes it is already set.
     */
    private lateinit var adapter: VideoSelectAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_select_photos
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Safe to touch the adapter from here on, because onViewCreated has already run.
        viewModel = ViewModelProviders.of(requireActivity(),factory).get(PrivateVideoViewModel::class.java)

        // A null video list arrives here as an empty list, through VideoListMapper.
        map(viewModel.selectedVideo, VideoListMapper).observe(this,Observer {
            adapter.items = it
        })

        // Also sets the toolbar title from the album name and fills the adapter again from the
        // same album.
        viewModel.selectedVideo.observe(this, Observer { album ->
            val toolbar:MaterialToolbar = requireView().findViewById(R.id.toolbar)
            toolbar.title = album.albumName
            adapter.items = ( album.videos?.map {
                SelectableItem<VideoModel>(it)
            })
        })
    }

    /**
     * Closes the fragment when the back button is pressed
     * @return always true, the back press is consumed
     */
    override fun onBackPressed(): Boolean {
        closeFragment()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = VideoSelectAdapter()
        // The toolbar's navigation icon closes the fragment in the same way as the back button.
        requireView().findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener { closeFragment() }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(SpacingDecoration())
        // The click gives the item's index; toggling it changes the selection count shown on the
        // hide button.
        adapter.onItemClick = { i, _ ->
            adapter.toggleItem(i)
            updateHideButtonText()
        }
        val btnSelectAll = requireView().findViewById<MaterialButton>(R.id.btn_select_all)
        btnSelectAll.setDebounceClickListener {
            // The label always names the next action, so after selecting everything it offers to
            // unselect.
            if(adapter.isAllSelected){
                adapter.deselectAll()
                btnSelectAll.text = getString(R.string.photo_hide_select)
            }else{
                adapter.selectAll()
                btnSelectAll.text = getString(R.string.photo_hide_unselect)
            }
            updateHideButtonText()
        }
        val btnHide = requireView().findViewById<MaterialButton>(R.id.btn_hide)
        btnHide.setDebounceClickListener {
            showHideConfirmDialog()
        }

    }

    private fun showHideConfirmDialog(){
        // With nothing selected, the click does nothing and no dialog appears.
        if(adapter.selectedVideos.isNotEmpty()) {
            val confirmDialog = MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.photo_hide_isif_dialog_title)
                .setCancelable(true)
                .setPositiveButton(android.R.string.yes) { _, _ ->
                    viewModel.importVideos(this,adapter.selectedVideos).observe(this, Observer {
                        // Only a true result counts as success; a false result leaves the screen
                        // unchanged.
                        if(it){
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                // A null hostActivity throws here and is caught. Any exception or
                                // out-of-memory error is swallowed, so the ad and the toast still
                                // run.
                                try {
                                    viewModel.restartLoading( LoaderManager.getInstance(hostActivity!!))
                                }catch (e:Exception){

                                }catch (e:OutOfMemoryError){

                                }
                            }
                            AdManager.showAd()
                            Toast.makeText(context,R.string.successful,Toast.LENGTH_SHORT).show()

                        }
                    })
                    // Opened as soon as the import starts, while the observer waits for its
                    // result.
                    showProgressDialog()
                }
                .setNegativeButton(android.R.string.cancel, CancelClickListener)
                .show()
            // The dialog creates its buttons only when show() runs, so this lookup must come after
            // show().
            val btnCancel = confirmDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            btnCancel.setTextColor(Color.GRAY)
        }
    }

    private fun showProgressDialog(){
        FragmentArgs.showDialogFragment(VideoSelectDialog::class.java,childFragmentManager,"ProgressDialogFragment")
    }

    private fun updateHideButtonText(){
        val selectedCount = adapter.selectedCount
        // For example, with 3 items selected the label becomes the base text followed by (3).
        if(selectedCount==0){
            requireView().findViewById<MaterialButton>(R.id.btn_hide).setText( R.string.photo_hide_button)
        }else{
            requireView().findViewById<MaterialButton>(R.id.btn_hide).text = getString(R.string.photo_hide_button) +"(" +selectedCount+ ")"
        }
    }

    /**
     * Removes this fragment from the host activity with a slide-out animation
     */
    fun closeFragment() {
        // The removal runs at once even after the state has been saved. Failures, including
        // out-of-memory, are swallowed, and in that case the fragment stays.
        try {
            // When hostActivity is null, the safe calls skip the whole transaction.
            hostActivity?.supportFragmentManager
                ?.beginTransaction()
                ?.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out)
                ?.remove(this@VideoSelectFragment2)
                ?.commitNowAllowingStateLoss()
        }catch (e:Exception){

        }catch (e:OutOfMemoryError){

        }
    }

}
