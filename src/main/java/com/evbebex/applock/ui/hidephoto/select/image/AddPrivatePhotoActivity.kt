/*
 * Lets the user pick a photo album whose images will be hidden. onCreate sets the layout, builds
 * the toolbar and album list, obtains PhotoAlbumViewModel from the injected factory and then asks
 * for storage write permission. Albums are loaded and a progress dialog shown only once permission
 * is granted. Each album emission updates the list and the empty-state image and hides the dialog.
 * Tapping an album records it in the ViewModel and swaps the container to ImageSelectDialog.
 */
package com.evbebex.applock.ui.hidephoto.select.image

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.RecyclerView
import app.handler.runDelayed
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.snackbar.Snackbar
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.ui.base.BaseActivity
import com.evbebex.applock.ui.hidephoto.ProgressDialogFragment
import com.evbebex.commonutil.BrowserUtils
import com.privac.tools.applock.R
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import javax.inject.Inject

class AddPrivatePhotoActivity : BaseActivity() {
    /**
     * Injected factory that initViewModel uses to obtain the PhotoAlbumViewModel scoped to this
     * activity.
     */
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    private lateinit var viewModel: PhotoAlbumViewModel
    private lateinit var adapter: PhotoAlbumAdapter

    private fun showPhotoFragment() {
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.slide_right_in,R.anim.slide_right_out)
            replace(R.id.container, FragmentArgs.newInstance(ImageSelectDialog::class.java))
            // Runs the replacement synchronously and does not throw if the activity state was
            // already saved.
            commitNowAllowingStateLoss()
        }
    }

    private fun setupToolbar() {
        findViewById<MaterialToolbar>(R.id.tool_bar).title = getString(R.string.photo_hide_warehouse)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.tool_bar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        adapter = PhotoAlbumAdapter().apply {
            // The album is stored in the ViewModel before the image picker replaces the container.
            itemClickListener = { _, model ->
                viewModel.selectAlbum(model)
                showPhotoFragment()
            }
        }
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            adapter = this@AddPrivatePhotoActivity.adapter
        }
    }

    private fun showProgress() {
        // Shown after 200 ms; it shares its tag with hideProgress so the later dismiss finds this
        // dialog.
        runDelayed(Runnable {
            FragmentArgs.showDialogFragment(
                ProgressDialogFragment::class.java,
                supportFragmentManager,
                "ProgressDialogFragment"
            )
        }, 200)
    }

    private fun hideProgress() {
        // The 501 ms delay is longer than the 200 ms show delay, so a hide requested just after a
        // show still runs last: show asked at 0 ms appears at 200 ms, albums arriving at 50 ms
        // dismiss it at 551 ms.
        runDelayed(Runnable {
            FragmentArgs.dismissDialog(supportFragmentManager, "ProgressDialogFragment")
        }, 501)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_hidephoto)
        // setupToolbar must run before initViewModel because the album observer writes to the
        // adapter it creates.
        setupToolbar()
        initViewModel()
        // Requested last, since a grant callback calls into the viewModel that initViewModel has
        // just assigned.
        requestStoragePermission()
    }

    private fun initViewModel() {
        viewModel =
            ViewModelProviders.of(this, factory)
                .get(PhotoAlbumViewModel::class.java)
        viewModel.albums.observe(this, Observer {
            // An empty album list shows the empty-state image; any other list hides it.
            findViewById<ImageView>(R.id.img_no_item).visibility =
                if (it.isEmpty()) View.VISIBLE else View.GONE
            hideProgress()
        })
        viewModel.albums.observe(this, Observer {
            findViewById<ImageView>(R.id.img_no_item).visibility =
                if (it.isEmpty()) View.VISIBLE else View.GONE
            hideProgress()
            // Each new album list replaces the adapter's current contents.
            adapter.albums = (it)
        })
    }

    @SuppressLint("CheckResult")
    private fun requestStoragePermission() {
        RxPermissions(this)
            .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(Consumer<Permission> {
                // Three outcomes: granted starts loading, denied with a rationale offers a retry,
                // and denied without one points the user to the app details screen.
                if (it.granted) {
                    // Loading runs through this activity's LoaderManager, and the progress dialog
                    // is queued right after it starts.
                    viewModel.loadAlbums(LoaderManager.getInstance(this))
                    showProgress()
                } else if (it.shouldShowRequestPermissionRationale) {
                    Snackbar.make(
                        findViewById<FrameLayout>(R.id.root_view),
                        R.string.permission_not_granted,
                        Snackbar.LENGTH_SHORT
                    )
                        .setAction(android.R.string.ok) {
                            // Asks again through the same method, so the same three outcomes apply
                            // to the retry.
                            requestStoragePermission()
                        }
                        .show()
                } else {
                    Snackbar.make(
                        findViewById<FrameLayout>(R.id.root_view),
                        R.string.permission_not_granted,
                        Snackbar.LENGTH_SHORT
                    )
                        .setAction(android.R.string.ok) {
                            // Starts the intent that BrowserUtils.appDetailsIntent builds for this
                            // package, where the permission can be granted by hand.
                            startActivity(
                                BrowserUtils.appDetailsIntent(packageName)
                            )
                        }.show()
                }
            }, ErrorIgnoringConsumer)
    }

    // Errors from the permission request are ignored
    private object ErrorIgnoringConsumer : Consumer<Throwable> {
        override fun accept(error: Throwable?) {}
    }

    companion object {
        /**
         * Launches the activity with a plain explicit intent and no extras.
         */
        fun start(context: Context){
            context.startActivity(Intent(context, AddPrivatePhotoActivity::class.java))
        }
    }
}
