/*
 * A dialog the user cannot cancel, which shows unhide progress as a percentage and closes itself
 * once a result arrives. It shares HiddenVideoViewModel with its parent fragment, so progress and
 * result come from that shared instance. Its close button cancels the unhide and dismisses at
 * once.
 */
package com.evbebex.applock.ui.hidephoto.video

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
import app.handler.runDelayed
import javax.inject.Inject

class VideoProgressDialog : BaseDaggerDialogFragment()  {
    override fun getLayoutId(): Int = R.layout.dialog_video_progress



    @Inject
    lateinit var factory: ViewModelProvider.Factory

    private lateinit var viewModel: HiddenVideoViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        // This is scoped to parentFragment, so the dialog must be shown as a child fragment;
        // parentFragment!! throws otherwise, and the parent receives the same instance.
        viewModel = ViewModelProviders.of(parentFragment!!, factory).get(HiddenVideoViewModel::class.java)

        viewModel.progress.observe(this, Observer<Int> { count ->
            requireView().findViewById<TextView>(R.id.tv_progress).text = "$count%"
            requireView().findViewById<ProgressBar>(R.id.progress_bar).progress = count
        })
        // Any result value closes the dialog after 250 ms; if unhideResult is null, no observer is
        // added and only the close button dismisses the dialog.
        viewModel.unhideResult?.observe(this, Observer<Boolean> {
            runDelayed(Runnable {
                dismissAllowingStateLoss()
            }, 250L)
        })
        requireView().findViewById<ImageView>(R.id.btn_close).setDebounceClickListener {
            // Cancel is called before dismissing, and dismissAllowingStateLoss still works after
            // the host's state has been saved.
            viewModel.cancelUnhide()
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
