/*
 * Defines the closed set of list-item kinds, each with a read/write isSelected flag from
 * Selectable. The two app-backed kinds read and write the flag on their AppModel, so selection
 * state lives in the model and not in the item. The header kind is never selected. The two flag
 * kinds each store their own boolean.
 */
package com.evbebex.applock.ui.home

import com.evbebex.applock.shared.model.AppModel
import com.evbebex.applock.shared.model.Selectable

sealed class SelectableItem : Selectable {

    /**
     * Toggling this item changes appModel directly, so every other item that wraps the same
     * AppModel instance shows the same state.
     */
    class AppSelectableItem(val appModel: AppModel) : SelectableItem() {
        override var isSelected: Boolean
            get() = appModel.isSelected
            set(value) {
                appModel.isSelected = value
            }
    }

    /**
     * Same delegation as AppSelectableItem. If both kinds wrap one AppModel, selecting either one
     * selects both.
     */
    class SelectedAppItem(val appModel: AppModel) : SelectableItem() {
        override var isSelected: Boolean
            get() = appModel.isSelected
            set(value) {
                appModel.isSelected = value
            }
    }

    class TextHeaderItem(val index: Int, val title: String) : SelectableItem() {
        /**
         * Writes are discarded, so a header always reads as unselected, even after code that
         * selects every item.
         */
        override var isSelected: Boolean
            get() = false
            set(value) {}

    }

    /**
     * Selection state is held only in this item and is not linked to any model.
     */
    class FlagSelectableItem(private var selected: Boolean) : SelectableItem() {
        override var isSelected: Boolean
            get() = selected
            set(value) {
                selected = value
            }
    }

    class BooleanSelectableItem(private var selected: Boolean) : SelectableItem() {
        override var isSelected: Boolean
            get() = selected
            set(value) {
                selected = value
            }
    }
}
