/*
 * Puts an unlock screen over a locked app and removes itself once the user unlocks. The view model
 * publishes a theme, which picks a pattern or PIN child fragment. Secrets entered there are
 * checked through verify, and the view model also sends fingerprint outcomes. onCreate makes the
 * window full screen and onDetach restores it. onViewCreated wires the menu and ad callback,
 * onActivityCreated connects the view model and observers, and fingerprint listening runs only
 * between onResume and onPause.
 */
package com.evbebex.applock.ui.password

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Vibrator
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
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
import com.evbebex.applock.LockStateHolder
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.password.AuthState
import com.evbebex.applock.password.PasswordVerifier
import com.evbebex.applock.password.PasswordView
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.shared.model.theme.LockerTheme
import com.evbebex.applock.shared.model.theme.PatternTheme
import com.evbebex.applock.shared.model.theme.PinTheme
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.ui.forgotpsd.ForgotPsdActivity
import com.evbebex.applock.util.setDebounceClickListener
import com.evbebex.applock.util.LockTimeUtil
import com.evbebex.applock.util.ThemeResources
import com.evbebex.applock.vip.VipManager
import com.privac.tools.applock.R
import javax.inject.Inject
import app.handler.runDelayed
import app.handler.wrapSafely
import java.io.File
import java.util.concurrent.TimeUnit

class PasswordFragment : BaseFragment(), PasswordVerifier {

  @Inject lateinit var handler: PasswordView
  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
  private lateinit var viewModel: LockerViewModel
  @Inject lateinit var setting: AppLockSettings

  override fun getLayoutId() = R.layout.fragment_password

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // The view model is assigned here, and verify and the observers depend on it, so calling them
    // earlier would hit an uninitialized lateinit.
    viewModel = ViewModelProviders.of(this, viewModelFactory)[LockerViewModel::class.java]
    handler.setPackageName(context!!.packageName)
    handler.attachTo(activity!!)
    viewModel.themeLive.observe(this, Observer { applyTheme(it) })
    // Idle is treated as a successful unlock: a short vibration, then the fragment removes itself.
    // Cooldown flashes the icon red, Toggled with enabled set greys it and shows a dialog, and
    // Verified hides the icon.
    viewModel.verifyResult.observe(this, Observer {
      when (it) {
        AuthState.Idle -> {
          vibrate()
          removeFragment()
        }
        is AuthState.Cooldown -> {
          flashFingerprint()
        }
        is AuthState.Toggled -> {
          if (it.enabled) showFingerprintLocked()
        }
        is AuthState.Verified -> {
          requireView().findViewById<ImageView>(R.id.img_fingerprint).visibility = GONE
        }
      }
    })
    // The fingerprint icon keeps its layout visibility unless the view model reports fingerprint
    // unlock is available.
    if (viewModel.isFingerprintUnlockAvailable()) {
      requireView().findViewById<ImageView>(R.id.img_fingerprint).visibility = VISIBLE
    }
    // The menu, which leads only to password recovery, is shown only when a security question is
    // set up: for example, index -1 or a blank answer hides it.
    val shouldShow = setting.securityIndex >= 0
        && !setting.securityAnswer.isNullOrEmpty()
    requireView().findViewById<ImageView>(R.id.btn_menu).visibility =
      if (shouldShow) VISIBLE else GONE
    if(shouldShowAd()){
      requireView().findViewById<NativeView>(R.id.ad_view).loadAd()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Paired with onDetach, which clears the same flag.
    getHostActivity()?.window?.addFlags(FLAG_FULLSCREEN)
  }

  override fun onDestroy() {
    // Dismisses any intruder overlay so it does not outlive the fragment.
    handler.release()
    super.onDestroy()
  }

  override fun onDestroyView() {
    // Stops the tip's endless blink started in blinkTip before the view goes away.
    requireView().findViewById<TextView?>(R.id.tv_tip)?.clearAnimation()
    requireView().findViewById<NativeView?>(R.id.ad_view)?.reset()
    super.onDestroyView()
  }

  override fun onDetach() {
    requireActivity().window.clearFlags(FLAG_FULLSCREEN)
    super.onDetach()
  }

  override fun onPause() {
    super.onPause()
    // Listening is stopped on every pause and restarted in onResume.
    viewModel.stopListening()
  }

  override fun onResume() {
    super.onResume()
    viewModel.startListening()
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    requireView().findViewById<ImageView>(R.id.btn_menu).setDebounceClickListener {
      val v = requireView().findViewById<ImageView?>(R.id.btn_menu)
      showPopupMenu(v!!)
    }
    // On load, the ad container is shown and slid to translationX 0 over 300 ms, after which the
    // logo and title are hidden. Errors while doing this are swallowed.
    requireView().findViewById<NativeView>(R.id.ad_view).setCallback(
      object : NativeView.Callback {
        override fun onAdLoaded() {
          try {
            val view = requireView().findViewById<MaterialCardView?>(R.id.ad_container)
            view!!.visibility = View.VISIBLE
            ViewCompat.animate(view)
              .translationX(0f)
              .setDuration(300L)
              .withEndAction(wrapSafely(Runnable {
                requireView().findViewById<ImageView>(R.id.img_logo).visibility = GONE
                requireView().findViewById<TextView>(R.id.tv_title).visibility = GONE
              }))
              .start()
          } catch (ignored: Exception) {
          } catch (ignored: OutOfMemoryError) {
          }
        }

        override fun onAdCleared() {

        }

      })

  }

  /**
   * Pattern themes also start the tip blink. A default id uses the built-in background and a child
   * fragment without arguments. Any other id loads the theme's background and passes the theme as
   * a parcelable. Theme types other than these two change nothing.
   */
  private fun applyTheme(theme: LockerTheme) {
    if (theme is PatternTheme) {
      blinkTip()
      if (theme.id == ThemeRepository.NO_THEME_ID) {
        requireView().findViewById<ImageView>(R.id.img_background).setImageResource(
          ThemeResources.getDefaultBackground())
        replaceFragment(FragmentArgs.newInstance(PatternUnlockFragment::class.java))
        return
      }
      loadBackground(theme)
      replaceFragment(FragmentArgs.newInstanceWithParcelable(PatternFragment::class.java, theme))
    } else if (theme is PinTheme) {
      if(theme.id == ThemeRepository.DEFAULT_PIN_THEME_ID){
        requireView().findViewById<ImageView>(R.id.img_background).setImageResource(
          ThemeResources.getDefaultBackground())
        replaceFragment(FragmentArgs.newInstance(PinUnlockFragment::class.java))
      }else{
        loadBackground(theme)
        replaceFragment(FragmentArgs.newInstanceWithParcelable(PinFragment::class.java, theme))
      }

    }
  }

  private fun loadBackground(theme: LockerTheme) {
    val url = theme.backgroundUrl
    if (TextUtils.isEmpty(url)) {
      requireView().findViewById<ImageView>(R.id.img_background).setImageResource(R.drawable.bg1)
    } else {
      if (url!!.startsWith("app_file://")) {
        val loc = context!!.filesDir
        val url1 = url.replace("app_file://","");
        Glide.with(this)
          .load(File(loc, url1))
          .apply(RequestOptions.placeholderOf(R.drawable.background_gradient))
          .into(requireView().findViewById<ImageView>(R.id.img_background))
      }else{
        Glide.with(this)
          .load(url)
          .apply(RequestOptions.placeholderOf(R.drawable.background_gradient))
          .into(requireView().findViewById<ImageView>(R.id.img_background))
      }
    }
  }

  /**
   * Replacing inside lock_container keeps a single unlock child, and allowing state loss lets a
   * late theme update still commit after state is saved.
   */
  private fun replaceFragment(fragment: Fragment) {
    childFragmentManager.beginTransaction()
      .replace(R.id.lock_container, fragment)
      .commitAllowingStateLoss()
  }

  private fun blinkTip(){
    val textView = requireView().findViewById<TextView>(R.id.tv_tip)
    textView.visibility = VISIBLE
    // Fades between full and half opacity every 800 ms, reversing each cycle, with the repeat
    // count set to Int.MAX_VALUE.
    val an = AlphaAnimation(1.0f, 0.5f)
    an.duration = 800L
    an.repeatCount = Int.MAX_VALUE
    an.repeatMode = Animation.REVERSE
    textView.startAnimation(an)
  }

  /**
   * Returns true only on a match, after the fragment has already removed itself. For type 0, every
   * mismatch notifies the view model and counts a failed attempt. Any type other than 0 or 1
   * returns false with no effect.
   */
  override fun verify(
    type: Int,
    password: String
  ): Boolean {
    when (type) {
      0 -> {
        if (viewModel.matchesPassword(password)) {
          removeFragment()
          return true
        }
        viewModel.notifyFailed()
        handler.onFailedAttempt()
      }

      1 -> {
        if (viewModel.matchesPassword(password)) {
          removeFragment()
          return true
        }
        // Pattern input shorter than four points is not treated as a failed attempt: no error text
        // and no intruder count.
        if (password.length >= 4) {
          // Failure text replaces the tip but does not stop its blink animation.
          requireView().findViewById<TextView>(R.id.tv_tip).setText(R.string.draw_password_unsuccess)
          handler.onFailedAttempt()
        }
      }
    }
    return false
  }

  private fun removeFragment() {
    // The foreground state is set before removal, so it is already updated when the lock screen
    // disappears.
    LockStateHolder.setForeground(true)
    // Does nothing if there is no host activity. commitNow removes the fragment synchronously
    // rather than on a later frame.
    val fm = getHostActivity()?.supportFragmentManager
    fm?.apply {
      beginTransaction().apply {
        remove(this@PasswordFragment)
        commitNowAllowingStateLoss()
      }
    }
  }

  private fun flashFingerprint() {
    // Shows red for 250 ms, then switches back to white.
    requireView().findViewById<ImageView>(R.id.img_fingerprint).setImageResource(R.drawable.ic_fingerprint_red)
    runDelayed(Runnable {
      requireView().findViewById<ImageView>(R.id.img_fingerprint).setImageResource(R.drawable.ic_fingerprint_white)
    }, 250)
  }

  /**
   * Ads load only for non-VIP users and only when at least two hours have passed since the app
   * was installed, e.g. 7,200,000 ms.
   */
  private fun shouldShowAd() = !VipManager.isVip() && System.currentTimeMillis() - LockTimeUtil.getInstallTime(context!!) >= TimeUnit.HOURS.toMillis(2)

  private fun showFingerprintLocked() {
    requireView().findViewById<ImageView>(R.id.img_fingerprint).setImageResource(R.drawable.ic_fingerprint_grey)
    // The icon is already greyed before this, so with no context the dialog is simply skipped.
    AlertDialog.Builder(context ?: return)
      .setMessage(R.string.fingerprint_device_locked)
      .setPositiveButton(android.R.string.ok, PasswordFragment.DismissListener)
      .show()
  }

  private fun vibrate() {
    try {
      // Vibrate
      val vib = context?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
      vib?.vibrate(20)
    } catch (ignored: Exception) {
    } catch (ignored: OutOfMemoryError) {
    }
  }

  private fun showPopupMenu(anchorView: View) {
    PopupMenu(context!!, anchorView).apply {
      inflate(R.menu.password_menu)
      // Every item in the menu opens the recovery screen, and returning false reports the click as
      // not consumed.
      setOnMenuItemClickListener {
        ForgotPsdActivity.start(context!!)
        false
      }
    }.show()
  }

  /**
   * One shared stateless listener, used by the fingerprint-locked dialog to close it on OK.
   */
  private object DismissListener : DialogInterface.OnClickListener {

    override fun onClick(
      di: DialogInterface,
      i: Int
    ) {
      di.dismiss()
    }
  }
}
