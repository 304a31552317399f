/*
 * Rx predicate that passes only Message2 events whose code equals 1.
 */
package com.evbebex.applock.ui.home

import com.evbebex.applock.model.Message2
import io.reactivex.functions.Predicate

internal object ValidEventFilter : Predicate<Message2> {
    override fun test(message: Message2): Boolean = message.code == 1
}
