/*
 * Wraps any value with a selection flag that starts false and flips on each toggle.
 */
package com.evbebex.applock.shared.model.hidephoto

class SelectableItem<T>(val value: T) {

    var isSelected: Boolean = false

    fun toggleSelected() {
        isSelected = !isSelected
    }
}
