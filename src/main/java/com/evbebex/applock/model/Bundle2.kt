/*
 * Pairs a count with an optional list of names, which defaults to null.
 */
package com.evbebex.applock.model

class Bundle2{
    val count:Int
    val names:List<String>?

    constructor(count: Int, names: List<String>? = null) {
        this.count = count
        this.names = names
    }
}
