/*
 * Wraps an AppModel as a list row with a preselected flag. isSelected reads and writes the wrapped
 * model, so both share one state, and rows are ordered by app name only.
 */
package com.evbebex.applock.shared.model

class AppEntryModel(val appModel: AppModel, var preselected:Boolean) : Comparable<AppEntryModel>,
    Selectable {

    override var isSelected: Boolean
        get() = appModel.isSelected
        set(value) {
            appModel.isSelected = value
        }

    override fun compareTo(other: AppEntryModel): Int {
        return appModel.appName.compareTo(other.appModel.appName)
    }
}
