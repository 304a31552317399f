/*
 * Callbacks a list adapter exposes for moving and clicking rows by position.
 */
package com.evbebex.applock.ui.notification

interface ItemListener {

    fun onItemMoved(fromPos: Int, toPos: Int)

    fun onItemClick(position: Int)

}
