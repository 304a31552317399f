/*
 * A base overlay that is added as a child of a supplied root view: show adds the subclass-set view
 * and dismiss removes it. The shown flag guards both, so repeated calls do nothing, and show
 * leaves shown false while view is null.
 */
package com.evbebex.applock.injection.app

import android.content.Context
import android.content.pm.ActivityInfo
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.handler.runOnMainThread

open class OverlayWindow protected constructor(context: Context?, rootView: ViewGroup?) {

    protected var layoutParams: WindowManager.LayoutParams = WindowManager.LayoutParams()

    private var rootView: ViewGroup? = null

    protected var view: View? = null

    protected var shown: Boolean = false

    protected var context: Context? = null

    init {
        this.context = context
        this.rootView = rootView
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        // FLAG_LAYOUT_IN_SCREEN
        layoutParams.flags = 256
        try {
            layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (ignored: NoSuchFieldError) {
        }
    }

    open fun dismiss() {
        if (shown) {
            // Removal happens inside the runOnMainThread block, so shown and view are reset only
            // when that block runs; if view or rootView is null, shown stays true.
            runOnMainThread {
                if (view != null && rootView != null) {
                    try {
                        rootView!!.removeView(view)
                        shown = false
                        view = null
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    fun isPortrait(): Boolean =
        layoutParams.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    fun isShown(): Boolean = shown

    open fun show() {
        if (!shown) {
            try {
                val localView = view
                if (localView != null) {
                    // The two ints are width and height, so the view is added at one pixel square;
                    // any exception or OutOfMemoryError is swallowed and shown stays false, so a
                    // later show tries again.
                    rootView?.addView(localView, 1, 1)
                    shown = true
                }
            } catch (ignored: Exception) {
            } catch (ignored: OutOfMemoryError) {
            }
        }
    }
}
