/*
 * Routes every show variant through show, which focuses the view and then asks the input method to
 * open; the variants differ only in flag. The hide variants close the keyboard for the view's
 * window.
 */
package com.evbebex.applock.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Opens or closes the soft keyboard for a view. */
object KeyboardUtils {
    fun showSoftInput(view: View) = show(view, InputMethodManager.SHOW_IMPLICIT)

    fun showInputMethod(view: View) = show(view, InputMethodManager.SHOW_IMPLICIT)

    fun showKeyboard(view: View) = show(view, InputMethodManager.SHOW_IMPLICIT)

    /** Opens the keyboard even where the system would not open it on its own. */
    fun showKeyboardForcely(view: View) = show(view, InputMethodManager.SHOW_FORCED)

    fun hideInputMethod(view: View) = hide(view)

    fun hideKeyboard(view: View) = hide(view)

    private fun show(view: View, flags: Int) {
        // Focus comes first because the input method opens only for the view that holds focus.
        view.requestFocus()
        inputMethodManager(view)?.showSoftInput(view, flags)
    }

    private fun hide(view: View) {
        // The window token ties the request to the view's window; flags 0 adds no conditions.
        inputMethodManager(view)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun inputMethodManager(view: View) =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
}
