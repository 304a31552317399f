/*
 * Lock screen for one package, whose name comes from the fragment arguments. It shows that app's
 * name and icon, and picks a pattern or PIN child fragment and a background from the current
 * theme. Typed input arrives through verify and checkPassword, and fingerprint states arrive
 * through passwordViewModel.verifyResult. Every success ends in performUnlock, which records the
 * unlock in lockViewModel and AppState.LockStateHolder and finishes the host activity. The
 * lifecycle sets the order of calls: onCreate reads the package name, onActivityCreated builds the
 * view models and attaches the handler, onStart and onStop pair fingerprint listening, and
 * onDestroy releases the handler.
 */
package com.evbebex.applock.ui.lock

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evbebex.applock.config.dependent.ThemeRepository
import com.google.android.material.card.MaterialCardView
import com.evbebex.ad.view.NativeView
import com.evbebex.applock.AppState
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.password.AuthState
import com.evbebex.applock.password.PasswordVerifier
import com.evbebex.applock.password.PasswordView
import com.evbebex.applock.shared.model.theme.LockerTheme
import com.evbebex.applock.shared.model.theme.PatternTheme
import com.evbebex.applock.shared.model.theme.PinTheme
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.ui.forgotpsd.ForgotPsdActivity
import com.evbebex.applock.ui.password.LockerViewModel
import com.evbebex.applock.ui.password.PatternFragment
import com.evbebex.applock.ui.password.PatternUnlockFragment
import com.evbebex.applock.ui.password.PinFragment
import com.evbebex.applock.ui.password.PinUnlockFragment
import com.evbebex.applock.ui.theme.ThemesActivity
import com.evbebex.applock.util.ThemeResources
import com.evbebex.applock.util.setDebounceClickListener
import app.handler.runDelayed
import app.handler.wrapSafely
import com.privac.tools.applock.R
import java.io.File
import javax.inject.Inject

/**
 * Acts as the PasswordVerifier, so any input sent through verify is checked by checkPassword.
 */
class LockFragment : BaseFragment(), PasswordVerifier {

    /**
     * Read from the fragment arguments in onCreate; null or empty finishes the host activity, and
     * later code unwraps it with !!.
     */
    private var packageName: String? = null

    /**
     * Scoped to this fragment and used for fingerprint session, listening and failure reporting.
     */
    private lateinit var passwordViewModel: LockerViewModel
    /**
     * Scoped to the host activity, so other fragments of that activity that ask the same provider
     * get this instance.
     */
    private lateinit var lockViewModel: LockViewModel


    @Inject lateinit var factory: ViewModelProvider.Factory
    /**
     * Gets the package name and activity in onActivityCreated, is told about failed attempts of 4
     * or more characters, and is released in onDestroy.
     */
    @Inject lateinit var handler: PasswordView

    override fun getLayoutId() = R.layout.fragment_locker

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        passwordViewModel = ViewModelProviders.of(this, factory).get(LockerViewModel::class.java)
        lockViewModel = ViewModelProviders.of(requireActivity(), factory).get(LockViewModel::class.java)

        // Runs before onStart, so the session exists before startListening is first called.
        passwordViewModel.startSession()
        // Relies on onCreate having set packageName.
        handler.setPackageName(packageName!!)
        handler.attachTo(activity!!)

        // Each emitted app model sets the label text and loads the icon from its applicationInfo
        // through Glide.
        lockViewModel
            .loadAppModel(packageName)
            .observe(this, Observer { model ->
                requireView().findViewById<TextView>(R.id.tv_app).text = model.appName
                Glide.with(this)
                        .load(model.applicationInfo)
                        .into(requireView().findViewById<ImageView>(R.id.img_logo))
            })

        lockViewModel.themeLiveData.observe(this, Observer {
            // The branch is chosen from lockViewModel.theme each time themeLiveData emits. A theme
            // that is neither pattern nor PIN changes nothing.
            when (val theme = lockViewModel.theme) {
                is PatternTheme -> {
                    // The no-theme pattern case gets a random built-in background and the plain
                    // PatternUnlockFragment; any other pattern theme gets its own background and
                    // is passed to PatternFragment.
                    if (theme.id == ThemeRepository.NO_THEME_ID) {
                        requireView().findViewById<ImageView>(R.id.img_background).setImageResource(ThemeResources.getRandomBackground())
                        showFragment(FragmentArgs.newInstance(PatternUnlockFragment::class.java))
                    } else {
                        applyBackground(theme)
                        showFragment(FragmentArgs.newInstanceWithParcelable(PatternFragment::class.java, theme))
                    }
                    blinkTip()
                }
                is PinTheme -> {
                    // The default PIN theme gets a random background and PinUnlockFragment; other
                    // PIN themes go to PinFragment with the theme under K_THEME and K_SMALL set to
                    // true.
                    if (theme.id == ThemeRepository.DEFAULT_PIN_THEME_ID) {
                        requireView().findViewById<ImageView>(R.id.img_background).setImageResource(ThemeResources.getRandomBackground())
                        showFragment(FragmentArgs.newInstance(PinUnlockFragment::class.java))
                    } else {
                        applyBackground(theme)
                        val bundle = Bundle()
                        bundle.putParcelable("K_THEME", it)
                        bundle.putBoolean("K_SMALL", true)
                        showFragment(FragmentArgs.newInstanceWithBundle(PinFragment::class.java, bundle))
                    }

                    // PIN screens hide the tip and stop the blink that blinkTip starts for pattern
                    // screens.
                    requireView().findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_tip).clearAnimation()
                }
            }
        })

        // The dot next to the themes button is hidden again when that button is clicked.
        if (lockViewModel.isThemeTipDue()) {
            requireView().findViewById<ImageView>(R.id.img_dot_note).visibility = View.VISIBLE
        }

        // The fingerprint icon appears only when fingerprint unlock is available, and it is hidden
        // again on AuthState.Verified.
        if (passwordViewModel.isFingerprintUnlockAvailable()) {
            requireView().findViewById<ImageView>(R.id.img_fingerprint).visibility = View.VISIBLE
        }

        // Cooldown flashes the icon red, Idle vibrates and unlocks, Verified hides the icon, and
        // Toggled with enabled set shows the device-locked dialog.
        passwordViewModel.verifyResult.observe(this, Observer {
            when (it) {
                is AuthState.Cooldown -> {
                    flashFingerprintIcon()
                }
                is AuthState.Idle -> {
                    // This path unlocks without calling checkPassword.
                    vibrateNow()
                    performUnlock()
                }
                is AuthState.Verified -> {
                    requireView().findViewById<ImageView>(R.id.img_fingerprint).visibility = View.GONE
                }
                is AuthState.Toggled -> {
                    if (it.enabled) showFingerprintLockedDialog()
                }
            }
        })
    }

    /**
     * Only the show-once menu item sets it, and only to true; performUnlock reads it to remove the
     * package from the locked set.
     */
    private var dontLock = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        packageName = FragmentArgs.getStringArg(this)
        // Finishing the host is the only guard here; the rest of the lifecycle still assumes
        // packageName is set.
        if (packageName.isNullOrEmpty()) finishHostActivity()
    }

    override fun onDestroy() {
        handler.release()
        // Clears the visible flag even when the fragment goes away without an unlock.
        AppState.LockStateHolder.setVisible(false)
        super.onDestroy()
    }

    override fun onDestroyView() {
        requireView().findViewById<TextView>(R.id.tv_tip)?.clearAnimation()
        requireView().findViewById<NativeView>(R.id.ad_view)?.reset()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Paired with stopListening in onStop, so fingerprint listening runs only while the
        // fragment is started.
        passwordViewModel.startListening()
    }

    override fun onStop() {
        super.onStop()
        passwordViewModel.stopListening()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.img_themes).setDebounceClickListener {
            passwordViewModel.stopListening()
            // Listening is stopped first. The switch runs after 100 ms when fingerprint unlock is
            // available and at once otherwise: it clears the foreground flag, hides the tip dot
            // and opens ThemesActivity.
            Runnable {
                AppState.LockStateHolder.setForeground(false)
                requireView().findViewById<ImageView>(R.id.img_dot_note).visibility = View.GONE
                ThemesActivity.start(context!!, true)
            }.runDelayed(if (passwordViewModel.isFingerprintUnlockAvailable()) 100L else 0L)
        }

        requireView().findViewById<ImageView>(R.id.btn_menu).setDebounceClickListener {
            showPopupMenu(requireView().findViewById(R.id.btn_menu))
        }

        requireView().findViewById<NativeView>(R.id.ad_view).setCallback(object :
            NativeView.Callback {
            override fun onAdLoaded() {
                // Any Exception or OutOfMemoryError while showing the ad is swallowed, so the lock
                // screen stays usable.
                try {
                    requireView().findViewById<MaterialCardView>(R.id.ad_container).visibility = View.VISIBLE
                    // Slides the ad card to translationX 0 over 300 ms and only then hides the top
                    // area, so both are not on screen after the animation.
                    ViewCompat.animate(requireView().findViewById<MaterialCardView>(R.id.ad_container))
                        .translationX(0f)
                        .setDuration(300)
                        .withEndAction(wrapSafely(Runnable {
                            requireView().findViewById<LinearLayout>(R.id.ly_top_area).visibility = View.GONE
                        }))
                        .start()
                } catch (e: Exception) {

                } catch (e: OutOfMemoryError) {

                }
            }

            override fun onAdCleared() {
            }
        })
    }

    private fun showPopupMenu(anchor: View) {
        try {
            val context = this.context!!
            // The forgot-password item is shown only when a security question exists.
            val menu = PopupMenu(context, anchor).apply {
                this.inflate(R.menu.applock_menu)
                this.menu
                    .findItem(R.id.action_forgot_psd)
                    .isVisible = lockViewModel.hasSecurityQuestion()
                // Any item other than dont_lock opens ForgotPsdActivity. Returning false reports
                // the click as not consumed.
                setOnMenuItemClickListener {
                    if (it.itemId == R.id.dont_lock) {
                        dontLock = true
                    } else {
                        ForgotPsdActivity.start(this@LockFragment.context!!)
                    }
                    false
                }
            }
            menu.show()
        } catch (e: java.lang.Exception) {

        } catch (e: OutOfMemoryError) {

        }

    }

    private fun applyBackground(theme: LockerTheme) {
        val backgroundUrl = theme.backgroundUrl
        if (backgroundUrl.isNullOrEmpty()) {
            requireView().findViewById<ImageView>(R.id.img_background).setImageResource(R.drawable.bg1)
        } else if (backgroundUrl.startsWith("app_file://")) {
            Glide.with(this)
                    .load(File(context!!.filesDir, backgroundUrl.replace("app_file://", "")))
                    .apply(RequestOptions.placeholderOf(R.drawable.background_gradient))
                    .into(requireView().findViewById<ImageView>(R.id.img_background))
        } else {
            Glide.with(this)
                    .load(backgroundUrl)
                    .apply(RequestOptions.placeholderOf(R.drawable.background_gradient))
                    .into(requireView().findViewById<ImageView>(R.id.img_background))
        }
    }

    private fun showFragment(fragment: Fragment) {
        // Replaces any earlier child in lock_container. commitAllowingStateLoss still commits
        // after state is saved, at the cost of losing the transaction if the state is restored.
        childFragmentManager.beginTransaction()
                .replace(R.id.lock_container, fragment)
                .commitAllowingStateLoss()
    }

    private fun checkPassword(attempt: String): Boolean {
        // The entered attempt is checked through isPasswordCorrect. A match unlocks and clears the
        // visible flag.
        return if (lockViewModel.isPasswordCorrect(attempt)) {
            performUnlock()
            AppState.LockStateHolder.setVisible(false)
            true
        } else {
            // Failures are reported to passwordViewModel and the tip text changes, whatever the
            // length of the attempt.
            passwordViewModel.notifyFailed()
            requireView().findViewById<TextView>(R.id.tv_tip).setText(R.string.draw_password_unsuccess)
            // Attempts shorter than 4 characters count as failures but not as intruder attempts.
            if (attempt.length >= 4) handler.onFailedAttempt()
            false
        }
    }

    /**
     * mode is ignored; every attempt goes to the same check.
     */
    override fun verify(mode: Int, password: String) = checkPassword(password)

    private fun performUnlock() {
        // Records the unlock and the last unlocked package and time before the dontLock check. That
        // check can then remove the package that was just added.
        packageName?.let { lockViewModel.recordUnlock(it) }
        AppState.LockStateHolder.also {
            it.setLastUnlockedPackage(packageName)
            it.setLastUnlockTime(System.currentTimeMillis())
        }
        // Runs only after the unlock has been recorded; the toast shows only when packageName is
        // not null.
        if (dontLock) {
            packageName?.let {
                lockViewModel.removeLockedPackage(it)
                Toast.makeText(context!!, R.string.app_no_longer_locked, Toast.LENGTH_SHORT).show()
            }
        }
        // Reached on every unlock path, with or without dontLock.
        finishHostActivity()
    }

    /**
     * Shows the red icon for 250 ms and then the white one, read again from the view when the
     * delay ends.
     */
    private fun flashFingerprintIcon() {
        val img = requireView().findViewById<ImageView>(R.id.img_fingerprint)
        img.setImageResource(R.drawable.ic_fingerprint_red)
        Runnable {
            requireView().findViewById<ImageView>(R.id.img_fingerprint).setImageResource(R.drawable.ic_fingerprint_white)
        }.runDelayed(250)
    }

    /**
     * The grey icon stays after the dialog closes, because nothing here restores it.
     */
    private fun showFingerprintLockedDialog() {
        requireView().findViewById<ImageView>(R.id.img_fingerprint).setImageResource(R.drawable.ic_fingerprint_grey)
        androidx.appcompat.app.AlertDialog.Builder(context!!)
                .setMessage(R.string.fingerprint_device_locked)
                .setPositiveButton(android.R.string.ok, DismissClickListener)
                .show()
    }

    /**
     * Fades the tip between full and half opacity every 800 ms and reverses each time, for
     * Int.MAX_VALUE repeats, until clearAnimation is called.
     */
    private fun blinkTip() {
        requireView().findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_tip).startAnimation(
                AlphaAnimation(1.0f, 0.5f).apply {
                    duration = 800
                    repeatCount = Int.MAX_VALUE
                    repeatMode = Animation.REVERSE
                }
        )
    }

    /**
     * Holds no state, so one instance serves every dialog and only dismisses it.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, which: Int) {
            di!!.dismiss()
        }
    }

    /**
     * A 20 ms buzz; any Exception or OutOfMemoryError is swallowed so the unlock still goes ahead.
     */
    private fun vibrateNow() {
        try {
            val context = this.context!!
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(20)
        } catch (e: Exception) {

        } catch (e: OutOfMemoryError) {

        }

    }
}
