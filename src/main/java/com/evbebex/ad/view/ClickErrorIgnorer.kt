/*
 * Swallows errors from the ad click event subscription without acting on them.
 */
package com.evbebex.ad.view

import io.reactivex.functions.Consumer

internal object ClickErrorIgnorer : Consumer<Throwable?> {
    override fun accept(throwable: Throwable?) {}
}
