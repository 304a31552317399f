/*
 * Wraps a value so getContentIfNotHandled returns it once and null afterwards, while peekContent
 * always returns it.
 */
package com.evbebex.applock.event

open class ConsumableEvent<T>(private val content:T) {

    private var handled : Boolean =false

    fun getContentIfNotHandled(): T? {

        return if (handled) {
            null
        } else {
            handled = true
            content
        }


    }

    fun peekContent():T = content

    fun isHandled() : Boolean = handled

}
