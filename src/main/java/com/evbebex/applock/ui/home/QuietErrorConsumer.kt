/*
 * Rx error handler that discards every throwable it receives, reporting nothing.
 */
package com.evbebex.applock.ui.home

import io.reactivex.functions.Consumer

internal object QuietErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {}
}
