package com.evbebex.ad.view

import d.a.x0.g_2

/**
 * Drops errors from the ad loaded subscription.
 */
internal object LoadErrorIgnorer : g_2<Throwable?> {
    override fun accept(throwable: Throwable?) {}
}
