/*
 * Shared selection flag; switchSelect goes through the isSelected setter, so on an AppEntryModel
 * it flips the wrapped AppModel.
 */
package com.evbebex.applock.shared.model

interface Selectable {

    var isSelected: Boolean

    fun switchSelect() {
        isSelected = !isSelected
    }

}
