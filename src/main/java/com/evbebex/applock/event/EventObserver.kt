/*
 * Runs the callback with an event's content only the first time that event is consumed; null
 * events are skipped.
 */
package com.evbebex.applock.event

import androidx.lifecycle.Observer

class EventObserver<T>(private val callback: (T) -> Unit) : Observer<ConsumableEvent<out T>> {

    override fun onChanged(event: ConsumableEvent<out T>?) {
        event?.getContentIfNotHandled()?.let(callback)
    }


}
