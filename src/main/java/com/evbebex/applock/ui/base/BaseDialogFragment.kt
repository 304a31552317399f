/*
 * Same layout-id contract and untitled, transparent dialog styling as BaseDaggerDialogFragment,
 * but for dialog fragments that are not injected.
 */
package com.evbebex.applock.ui.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialogFragment

abstract class BaseDialogFragment : AppCompatDialogFragment() {

    abstract fun getLayoutId(): Int

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                    savedInstanceState: Bundle?): View? {
        // With -1 the superclass supplies the view; the two-argument inflate attaches to container
        // when container is non-null.
        return if (getLayoutId() == -1) super.onCreateView(inflater, container, savedInstanceState)
        else inflater.inflate(getLayoutId(), container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // runCatching catches any Throwable, so a failed window tweak leaves the default dialog
        // look.
        runCatching {
            dialog?.apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
