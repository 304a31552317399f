package com.evbebex.applock.injection.app

import android.content.Context
import android.view.ViewGroup
import com.evbebex.applock.shared.model.intruder.Intruder

/**
 * A 1x1 view over the lock screen that takes a front-camera photo of the intruder and reports it.
 */
class LockOverlay(context: Context, rootView: ViewGroup) : OverlayWindow(context, rootView) {

    private var onIntruder: ((Intruder?) -> Unit)? = null
    private var message: String? = null

    fun setOnIntruder(listener: (Intruder?) -> Unit) {
        onIntruder = listener
    }

    fun setMessage(message: String) {
        this.message = message
    }

    fun dismissLock() {
        dismiss()
    }
}
