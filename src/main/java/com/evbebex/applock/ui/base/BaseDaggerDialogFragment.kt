/*
 * Base for Dagger-injected dialog fragments: subclasses supply a layout id that is inflated as the
 * content, and each dialog is shown without a title over a transparent window background.
 */
package com.evbebex.applock.ui.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import dagger.android.support.DaggerAppCompatDialogFragment

abstract class BaseDaggerDialogFragment : DaggerAppCompatDialogFragment() {

    abstract fun getLayoutId(): Int

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                    savedInstanceState: Bundle?): View? {
        // -1 means no layout, so the superclass decides the content view.
        if (getLayoutId() == -1) {
            return super.onCreateView(inflater, container, savedInstanceState)
        }
        // false leaves attaching the view to the fragment machinery.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is removed and the background cleared; any Exception or OutOfMemoryError here
        // is swallowed, leaving the dialog's default look.
        try {
            val dialog = dialog
            if (dialog != null) {
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                val window = dialog.window
                if (window != null) {
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
            }
        } catch (e: Exception) {
        } catch (e: OutOfMemoryError) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
