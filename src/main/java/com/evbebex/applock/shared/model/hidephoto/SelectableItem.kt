package com.evbebex.applock.shared.model.hidephoto

/**
 * Wraps a value with a selection flag that starts unselected.
 */
class SelectableItem<T>(val value: T) {

    var selected: Boolean = false

    fun toggleSelected() {
        selected = !selected
    }
}
