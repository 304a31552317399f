/*
 * Rx error consumer that ignores each throwable without logging or rethrowing.
 */
package com.evbebex.applock.ui.home

import io.reactivex.functions.Consumer

internal object SilentErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {}
}
