/*
 * Shows one hidden video for preview, with a cover image and a play button until the user taps the
 * panel or player area, and then a VideoView playing the file at newPath. Toolbar buttons delete,
 * unhide, share or show info for the video. Delete and unhide first ask for confirmation, then
 * open VideoProgressDialogFragment and observe a LiveData result from VideoPreviewViewModel. On
 * success they finish the host activity, and on failure they show a toast. Stopping the fragment
 * stops playback and brings the cover back.
 */
package com.evbebex.applock.ui.hidephoto.preview.video

import android.content.DialogInterface
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.Toast
import android.widget.VideoView
import androidx.annotation.NonNull
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.shared.model.hidephoto.PrivateVideoModel
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.util.setDebounceClickListener
import com.privac.tools.applock.R
import app.handler.runDelayed
import java.io.File
import javax.inject.Inject

class VideoPreviewFragment : BaseFragment() {
    /**
     * Set in onActivityCreated, which runs after onViewCreated; the click handlers read it only
     * when tapped, and by then it is set.
     */
    private lateinit var viewModel: VideoPreviewViewModel
    private lateinit var videoModel: PrivateVideoModel

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    override fun getLayoutId() = R.layout.fragment_video_preview

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, not the fragment, so VideoProgressDialogFragment gets this same
        // instance when it asks for the same class and can follow the running operation's
        // progress.
        viewModel = ViewModelProviders.of(requireActivity(), factory)[VideoPreviewViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate so onViewCreated can use it for the title, cover and video source; the
        // !! throws if the fragment was opened without a PrivateVideoModel argument.
        videoModel = FragmentArgs.getParcelableArg<PrivateVideoModel>(this)!!
    }

    override fun onStop() {
        super.onStop()
        // Stops playback and shows the cover again, so returning to the fragment starts from the
        // cover and play button rather than a half-played video.
        resetVideoViews()
    }

    override fun onViewCreated(@NonNull view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the fragment has no host activity at this point.
        val activity = hostActivity!!
        activity.setSupportActionBar(requireView().findViewById(R.id.toolbar))
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        requireView().findViewById<Toolbar>(R.id.toolbar).title = videoModel.displayName
        requireView().findViewById<ImageView>(R.id.btn_delete)
                .setDebounceClickListener {
                    buildDeleteDialog()
                }

        requireView().findViewById<ImageView>(R.id.btn_unlock).setDebounceClickListener {
            buildUnhideDialog()
        }

        requireView().findViewById<ImageView>(R.id.btn_share).setDebounceClickListener {
            viewModel.shareVideo(context!!, videoModel)
        }

        requireView().findViewById<ImageView>(R.id.btn_info).setDebounceClickListener {
            FragmentArgs.showDialogFragment(PhotoInfoDialogFragment::class.java, childFragmentManager, "", videoModel)
        }

        // The panel and the player area run the same steps: hide the cover and play button, then
        // show the VideoView and start it. Playback begins only here, because the URI set below
        // only prepares the video.
        requireView().findViewById<LinearLayout>(R.id.ly_pannel).setDebounceClickListener {
            requireView().findViewById<ImageView>(R.id.img_video_cover).setVisibility(View.GONE)
            requireView().findViewById<ImageView>(R.id.btn_play).setVisibility(View.GONE)
            requireView().findViewById<VideoView>(R.id.video_view).apply {
                setVisibility(View.VISIBLE)
                start()
            }
        }

        requireView().findViewById<FrameLayout>(R.id.ly_player).setDebounceClickListener {
            requireView().findViewById<ImageView>(R.id.img_video_cover).setVisibility(View.GONE)
            requireView().findViewById<ImageView>(R.id.btn_play).setVisibility(View.GONE)
            requireView().findViewById<VideoView>(R.id.video_view).apply {
                setVisibility(View.VISIBLE)
                start()
            }
        }

        // Loads the file at newPath into the cover image and shows the placeholder drawable until
        // loading ends.
        Glide.with(this).load(videoModel.newPath).apply(RequestOptions
                .placeholderOf(R.drawable.friends_sends_pictures_no))
                .into(requireView().findViewById<ImageView>(R.id.img_video_cover))

        requireView().findViewById<VideoView>(R.id.video_view).apply {
            setMediaController(MediaController(this@VideoPreviewFragment.context))
            // Sets the source without starting playback; start() is called only from the two tap
            // handlers above.
            setVideoURI(Uri.fromFile(File(videoModel.newPath)))
        }
    }

    private fun buildDeleteDialog() {
        val alertDialog = MaterialAlertDialogBuilder(context!!)
                .setMessage(R.string.photo_delete_photo_dialog)
                .setCancelable(true)
                .setNegativeButton(android.R.string.cancel, DeleteCancelListener())
                .setPositiveButton(android.R.string.yes) { _, _ ->
                    showProgressDialogFragment()
                    // The result is observed with this fragment as lifecycle owner, so updates
                    // stop once the fragment is destroyed. True finishes the host activity and
                    // false shows a toast.
                    viewModel.deleteVideo(this, videoModel)
                            .observe(this, Observer {
                                // Runs for both outcomes, so the progress dialog closes whether or
                                // not the delete worked.
                                dismissProgressDialogLater()
                                if (it) {
                                    finishHostActivity()
                                } else {
                                    Toast.makeText(context, R.string.failed, Toast.LENGTH_SHORT).show()
                                }
                            })
                }.show()
        // getButton returns the button only after show() has built the dialog, which is why the
        // grey tint is set after show().
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY)

    }

    // Dismisses the progress dialog after a short delay
    private fun dismissProgressDialogLater() {
        runDelayed({
            FragmentArgs.dismissDialog(childFragmentManager, "ProgressDialogFragment")
        }, 301)
    }

    private fun buildUnhideDialog() {
        val alertDialog = MaterialAlertDialogBuilder(context!!)
                .setMessage(R.string.is_photo_unhide)
                .setCancelable(true)
                .setNegativeButton(android.R.string.cancel, UnhideCancelListener())
                .setPositiveButton(android.R.string.yes) { _, _ ->
                    showProgressDialogFragment()
                    // This branch leaves the progress dialog for VideoProgressDialogFragment to
                    // close, which happens when the view model's done() LiveData emits or its
                    // close button is tapped.
                    viewModel.restoreVideo(this, videoModel)
                            .observe(this@VideoPreviewFragment, Observer {
                                if (it) {
                                    finishHostActivity()
                                } else {
                                    Toast.makeText(context, R.string.failed, Toast.LENGTH_SHORT).show()
                                }
                            })

                }.show()
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY)
    }


    /**
     * The tag must match the one used in dismissProgressDialogLater, or the dismiss will not find
     * this dialog.
     */
    private fun showProgressDialogFragment() {
        FragmentArgs.showDialogFragment(VideoProgressDialogFragment::class.java,
                childFragmentManager, "ProgressDialogFragment")

    }

    private fun resetVideoViews() {
        // Undoes the tap handlers' steps: the cover and play button become visible, and the
        // VideoView is hidden and its playback stopped.
        requireView().findViewById<ImageView>(R.id.img_video_cover).setVisibility(View.VISIBLE)
        requireView().findViewById<ImageView>(R.id.btn_play).setVisibility(View.VISIBLE)
        requireView().findViewById<VideoView>(R.id.video_view).apply {
            setVisibility(View.GONE)
            stopPlayback()
        }
    }
}
