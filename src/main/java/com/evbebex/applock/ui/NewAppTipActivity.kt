/*
 * Shows a prompt offering to lock a newly installed app, identified by the package name passed as
 * an extra. launch starts it in a fresh task; onCreate reads the package, closes at once if it is
 * already locked or not installed, and otherwise fills in the app's name and icon. Confirming
 * locks the package through the injected AppLockManager, and the back key is ignored, so the two
 * buttons are the only way out.
 */
package com.evbebex.applock.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.evbebex.applock.config.application.AppLockManager
import com.evbebex.applock.ui.base.BaseActivity
import com.evbebex.applock.util.setDebounceClickListener
import com.evbebex.commonutil.CommonUtil
import com.privac.tools.applock.R
import javax.inject.Inject

class NewAppTipActivity : BaseActivity() {
    companion object {
        /**
         * The same key also holds FeedbackUi's boolean argument, so both read it through
         * getPkgExtraKey.
         */
        private var pkgExtraKey = "pkg"
        fun getPkgExtraKey(): String {
            return pkgExtraKey
        }

        fun launch(context: Context, pkgName: String) {
            try {
                val intent = Intent(context, NewAppTipActivity::class.java)
                // NEW_TASK allows starting from a non-activity context, CLEAR_TASK replaces
                // whatever task is already there, and NO_HISTORY keeps the prompt from staying in
                // history once the user leaves it.
                intent.flags =
                    Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra(getPkgExtraKey(), pkgName)
                context.startActivity(intent)
            }  catch (e: Exception) {
            } catch (e: OutOfMemoryError) {
            }
        }
    }

    @Inject
    lateinit var lockRepository: AppLockManager
    lateinit var pkg: String

    private fun configureWindow() {
        // Uses the keyguard dialog window type with full-screen layout flags; portrait is forced
        // only below Android O.
        window.setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG)

        window.addFlags(
            WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureWindow()
        setContentView(R.layout.activity_new_app_tip)
        pkg = intent.getStringExtra(getPkgExtraKey())
        // There is nothing to offer for a package that is already locked, so the prompt closes
        // before any views are wired.
        if (lockRepository.isPackageLocked(pkg)) {
            finish()
            return
        }
        val btnCancel = findViewById<MaterialButton>(R.id.btn_cancel)
        setDebounceClickListener(btnCancel) {
            finish()
        }
        val btnOk = findViewById<MaterialButton>(R.id.btn_ok)
        setDebounceClickListener(btnOk) {
            lockRepository.lockPackage(pkg)
            // finishAffinity closes every activity of this task, not just this prompt.
            finishAffinity()
        }
        val info: ApplicationInfo? = try {
            packageManager.getApplicationInfo(pkg, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        if (info == null) {
            finishAffinity()
            return
        }
        val sp = CommonUtil.openStore("APP_NAME_CACHE")
        // A cached name for the package wins; otherwise the label is loaded from PackageManager.
        val cacheName = sp.get(pkg, null)
        val appName = cacheName ?: info.loadLabel(packageManager).toString()
        findViewById<TextView>(R.id.tv_desc).text = getString(R.string.lock_app_when_installed, appName)

        val imgAppIcon = findViewById<ImageView>(R.id.img_app_icon)
        Glide.with(this).load(info).skipMemoryCache(true).into(imgAppIcon)
    }

    override fun onBackPressed() {}
}
