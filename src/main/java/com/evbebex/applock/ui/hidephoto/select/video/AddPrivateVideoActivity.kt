/*
 * Lists the device's video albums and lets the user open one in VideoSelectFragment2. onCreate
 * builds the toolbar and adapter, then binds to PrivateVideoViewModel, then asks for storage
 * permission. That order matters because the videos observer writes to the adapter and the
 * permission callback calls viewModel. A grant starts the view model's cursor loader and schedules
 * a progress dialog. Each videos emission then updates the empty-state image, schedules the
 * dialog's dismissal and refills the adapter.
 */
package com.evbebex.applock.ui.hidephoto.select.video

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.transaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.loader.app.LoaderManager
import com.google.android.material.snackbar.Snackbar
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.ui.base.BaseActivity
import com.evbebex.applock.ui.hidephoto.ProgressDialogFragment
import com.evbebex.commonutil.BrowserUtils
import com.privac.tools.applock.R
import com.tbruyelle.rxpermissions2.RxPermissions
import app.handler.runDelayed
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_add_hidephoto.*

class AddPrivateVideoActivity : BaseActivity() {
    @Inject lateinit var factory: ViewModelProvider.Factory
    private lateinit var viewModel: PrivateVideoViewModel
    private lateinit var adapter: AlbumAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_add_hidephoto)
        setupViews()
        initViewModel()
        requestStoragePermission()
    }

    private fun setupViews() {
        tool_bar.title = getString(R.string.video_hide_warehouse)
        setSupportActionBar(tool_bar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Clicking an album stores it as the selection in the view model before the fragment is
        // swapped in, so the selection is already set when the fragment appears.
        adapter = AlbumAdapter().apply {
            this.onAlbumClick = {
                viewModel.selectVideo(it)
                showVideoFragment()
            }
        }
        recycler_view.adapter = adapter
    }

    private fun initViewModel() {
        viewModel =
            ViewModelProviders.of(this, factory).get(PrivateVideoViewModel::class.java)

        // The observer follows this activity's lifecycle, and an empty list shows img_no_item in
        // place of the album grid.
        viewModel.videos.observe(this, Observer {
            img_no_item.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            hideProgressDialog()
            adapter.albums = it
        })
    }

    private fun showProgressDialog() {
        Runnable {
            FragmentArgs.showDialogFragment(
                ProgressDialogFragment::class.java, supportFragmentManager, "ProgressDialogFragment"
            )
        }.runDelayed(200)
    }

    // The dismiss delay (501) is longer than the show delay (200), so when albums arrive right
    // after loading starts, the dismissal is scheduled after the dialog's display rather than
    // before it.
    private fun hideProgressDialog() {
        Runnable {
            FragmentArgs.dismissDialog(supportFragmentManager, "ProgressDialogFragment")
        }.runDelayed(501)
    }

    private fun showVideoFragment() {
        // With now = true the replacement runs immediately instead of being queued, and
        // allowStateLoss lets it go ahead even after the activity's state has been saved.
        supportFragmentManager.transaction(now = true, allowStateLoss = true) {
            setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out)
            replace(
                R.id.container,
                FragmentArgs.newInstance(VideoSelectFragment2::class.java),
            )
        }
    }

    @SuppressLint("CheckResult")
    private fun requestStoragePermission() {
        // requestEach emits one Permission result per requested name, and here only
        // WRITE_EXTERNAL_STORAGE is requested.
        RxPermissions(this)
            .requestEach(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            ).subscribe({
                if (it.granted) {
                    viewModel.startLoading(LoaderManager.getInstance(this@AddPrivateVideoActivity))
                    showProgressDialog()
                } else if (it.shouldShowRequestPermissionRationale) {
                    Snackbar.make(root_view, R.string.permission_not_granted, Snackbar.LENGTH_SHORT)
                        .setAction(android.R.string.ok) {
                            requestStoragePermission()
                        }.show()
                } else {
                    Snackbar.make(root_view, R.string.permission_not_granted, Snackbar.LENGTH_SHORT)
                        .setAction(android.R.string.ok) {
                            startActivity(BrowserUtils.appDetailsIntent(packageName))
                        }.show()
                }
            }) {
                //do nothing
            }
    }

    companion object {
        /**
         * Starts the activity with a plain Intent that carries no extras.
         */
        fun start(context: Context) =
            context.startActivity(Intent(context, AddPrivateVideoActivity::class.java))
    }
}
