/*
 * Debounces clicks through the shared ClickState, so every listener set here shares one timer.
 */
package com.evbebex.applock.util

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

fun setDebounceClickListener(view: View, interval: Long = 200L, action: () -> Unit) {
    view.setOnClickListener {
        // A click on a different view (by hashCode) always runs and restarts the timer. A repeat
        // on the same view runs only after more than interval ms: with 200 ms, clicks at 0, 150
        // and 250 ms run at 0 and 250.
        if (view.hashCode() != ClickState.lastViewHash) {
            ClickState.lastViewHash = view.hashCode()
            ClickState.lastClickTime = System.currentTimeMillis()
            action()
        } else {
            if (System.currentTimeMillis() - ClickState.lastClickTime > interval) {
                ClickState.lastClickTime = System.currentTimeMillis()
                action()
            }
        }
    }
}
/** The same debounce, called on the view: `view.setDebounceClickListener { }`. */
@JvmName("setDebounceClickListenerOn")
fun View.setDebounceClickListener(interval: Long = 200L, action: () -> Unit) =
    setDebounceClickListener(this, interval, action)

fun RecyclerView.ViewHolder.getItemContext(): Context = itemView.context
