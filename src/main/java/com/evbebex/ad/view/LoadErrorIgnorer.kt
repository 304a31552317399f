/*
 * Swallows errors from the ad load event subscription without acting on them.
 */
package com.evbebex.ad.view

import io.reactivex.functions.Consumer

internal object LoadErrorIgnorer : Consumer<Throwable?> {
    override fun accept(throwable: Throwable?) {}
}
