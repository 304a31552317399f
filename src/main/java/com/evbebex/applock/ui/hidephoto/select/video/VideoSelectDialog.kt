/*
 * Shows a non-cancellable import progress dialog. It shares the activity-scoped
 * `PrivateVideoViewModel` with the selection screen. It shows the progress as a percentage, closes
 * itself 250 ms after `importResult` emits, and its close button cancels the hide and dismisses.
 * `dismissAllowingStateLoss` lets it close even after the activity's state has been saved.
 */
package com.evbebex.applock.ui.hidephoto.select.video

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.handler.runDelayed
import com.evbebex.applock.ui.base.BaseDaggerDialogFragment
import com.evbebex.applock.util.setDebounceClickListener
import com.privac.tools.applock.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.dialog_video_progress.*

class VideoSelectDialog : BaseDaggerDialogFragment()
{

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: PrivateVideoViewModel

    override fun getLayoutId(): Int = R.layout.dialog_video_progress

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches cannot close it. Only a result or the close button can.
        isCancelable = false
        // Scoping to the activity returns the same instance the fragment uses to start the import.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(PrivateVideoViewModel::class.java)
        viewModel.progress.observe(this, Observer<Int> {
            // A value of 42 shows "42%" and sets the bar's progress to 42.
            tv_progress.text = "$it%"
            progress_bar.progress = it
        })
        // If `importResult` is null here, no observer is attached and the dialog can only be
        // closed with the button.
        viewModel.importResult?.observe(this, Observer {
            runDelayed(Runnable {
                dismissAllowingStateLoss()
            }, 250)
        })
        btn_close.setDebounceClickListener {
            viewModel.cancelHide()
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
