/*
 * A dialog that shows the latest intruder photo. onViewCreated gets IntruderViewModel from the
 * injected factory and clears the new-photo count. It dismisses at once if there is no latest
 * intruder. Otherwise it loads the photo with Glide, and the photo and check button both open
 * IntrDetailActivity while the close button just dismisses.
 */
package com.evbebex.applock.ui.intruder

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.evbebex.applock.ui.base.BaseDaggerDialogFragment
import com.privac.tools.applock.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.dialog_show_intuder.*

class IntruderPhotoDialog : BaseDaggerDialogFragment() {

    private lateinit var viewModel: IntruderViewModel

    override fun getLayoutId() = R.layout.dialog_show_intuder

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this, factory).get(IntruderViewModel::class.java)
        // The new-photo count is cleared as the latest intruder is shown.
        viewModel.resetNewIntruderCount()
        val intruder = viewModel.latestIntruder
        // The reset above has already run, so the count is cleared even when there is nothing to
        // show.
        if (intruder == null) {
            dismissAllowingStateLoss()
            return
        }
        // skipMemoryCache keeps the bitmap out of Glide's memory cache, while
        // DiskCacheStrategy.ALL still caches it on disk.
        Glide.with(this@IntruderPhotoDialog)
            .load(intruder.photoFilePath)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(img_photo)

        btn_check.setOnClickListener {
            // context!! throws if the dialog is no longer attached; the detail screen starts
            // before this dialog dismisses.
            IntrDetailActivity.start(context!!, intruder)
            dismissAllowingStateLoss()
        }

        img_photo.setOnClickListener {
            IntrDetailActivity.start(context!!, intruder)
            dismissAllowingStateLoss()
        }

        btn_close.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Read in onViewCreated, so it must be injected before the view is created.
    @Inject
    lateinit var factory: ViewModelProvider.Factory

}
