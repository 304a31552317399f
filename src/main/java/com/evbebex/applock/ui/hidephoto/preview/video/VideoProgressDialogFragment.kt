/*
 * Progress dialog for a running video operation. It takes the activity-scoped
 * VideoPreviewViewModel and mirrors its progress LiveData as percentage text and a progress bar.
 * It closes itself when done() emits, or when the close button is tapped, which also calls
 * cancelRestore on the view model.
 */
package com.evbebex.applock.ui.hidephoto.preview.video

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evbebex.applock.ui.base.BaseDaggerDialogFragment
import com.evbebex.applock.util.setDebounceClickListener
import com.privac.tools.applock.R
import javax.inject.Inject

class VideoProgressDialogFragment : BaseDaggerDialogFragment() {
  @Inject
  lateinit var factory: ViewModelProvider.Factory
  private lateinit var viewModel: VideoPreviewViewModel
  override fun getLayoutId(): Int = R.layout.dialog_video_progress

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Back presses and outside taps cannot close it; only the done signal or the close button can.
    isCancelable = false
    viewModel =
      ViewModelProviders.of(requireActivity(), factory)[VideoPreviewViewModel::class.java]
    viewModel.progress.observe(this, Observer<Int> { integer ->
      requireView().findViewById<TextView>(R.id.tv_progress).text = "$integer%"
      requireView().findViewById<ProgressBar>(R.id.progress_bar).progress =
        integer
    })
    // done() may return null, and then only the close button dismisses the dialog.
    val data = viewModel.done()
    data?.observe(this, Observer<Boolean?> {
      // Any emitted value, true or false, dismisses the dialog; dismissAllowingStateLoss avoids an
      // exception if the activity state is already saved.
      dismissAllowingStateLoss()
    })
    requireView().findViewById<ImageView>(R.id.btn_close)
      .setDebounceClickListener {
        viewModel.cancelRestore()
        dismissAllowingStateLoss()
      }
  }
}
