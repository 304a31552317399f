package com.evbebex.ad.view

import d.a.x0.g_2

/**
 * Drops errors from the ad cleared subscription.
 */
internal object ClickErrorIgnorer : g_2<Throwable?> {
    override fun accept(throwable: Throwable?) {}
}
