/*
 * Shows a fingerprint prompt dialog that reports the user's choice through resultCallback, with 0
 * for cancel and 1 for ok, and then dismisses itself. A Lottie fingerprint animation starts 600 ms
 * after the view is created.
 */
package com.evbebex.applock.ui.guide

import android.os.Bundle
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.evbebex.applock.ui.base.BaseDialogFragment
import com.evbebex.applock.util.setDebounceClickListener
import app.handler.runDelayed
import com.privac.tools.applock.R

class FingerprintDialogFragment : BaseDialogFragment() {
    override fun getLayoutId(): Int = R.layout.dialog_fingerprint
    var resultCallback:((Int)->Unit)? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MaterialButton>(R.id.btn_cancel).setDebounceClickListener {
            resultCallback?.invoke(0)
            // dismissAllowingStateLoss lets the dialog close even if the host has already saved
            // its state.
            dismissAllowingStateLoss()
        }
        view.findViewById<MaterialButton>(R.id.btn_ok).setDebounceClickListener {
            resultCallback?.invoke(1)
            dismissAllowingStateLoss()
        }
        Runnable {
            // the dialog may already be dismissed when this runs
            this.view?.findViewById<LottieAnimationView>(R.id.img_fingerprint)?.playAnimation()
        }.runDelayed(600L)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
