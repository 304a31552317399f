/*
 * Swallows errors from the auto-refresh timer without acting on them.
 */
package com.evbebex.ad.view

import io.reactivex.functions.Consumer

internal object TimerErrorIgnorer : Consumer<Throwable?> {
    override fun accept(throwable: Throwable?) {}
}
