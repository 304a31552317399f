/*
 * Builds the flat row list for the app-selection screen from AppModel entries. An "Advanced"
 * section always comes first, and locked and unlocked apps follow under their own headers.
 * Example: settings, A selected, B unselected gives Advanced header, flag, boolean, settings,
 * Locked header, A, "A~Z" header, B.
 */
package com.evbebex.applock.util

import androidx.arch.core.util.Function
import com.evbebex.applock.shared.model.AppModel
import com.evbebex.applock.ui.home.SelectableItem
import com.evbebex.applock.ui.home.SelectableItem.AppSelectableItem
import com.evbebex.applock.ui.home.SelectableItem.BooleanSelectableItem
import com.evbebex.applock.ui.home.SelectableItem.FlagSelectableItem
import com.evbebex.applock.ui.home.SelectableItem.SelectedAppItem
import com.evbebex.applock.ui.home.SelectableItem.TextHeaderItem
import java.util.ArrayList

class AppListMapper : Function<List<AppModel>, List<SelectableItem>> {

    override fun apply(apps: List<AppModel>): List<SelectableItem> {
        val lockItems = ArrayList<SelectableItem>()
        val unlockItems = ArrayList<SelectableItem>()
        val list = ArrayList<SelectableItem>()
        val advance = ArrayList<SelectableItem>()

        // With empty input, the output is just these three items.
        advance.add(TextHeaderItem(0, "Advanced"))
        advance.add(FlagSelectableItem(false))
        advance.add(BooleanSelectableItem(false))

        for (app in apps) {
            // The settings package always goes in the advanced section, whatever its selection
            // state.
            if ("com.android.settings" == app.packageName) {
                advance.add(AppSelectableItem(app))
            } else if (app.isSelected) {
                lockItems.add(SelectedAppItem(app))
            } else {
                unlockItems.add(SelectedAppItem(app))
            }
        }
        list.addAll(advance)

        // Empty groups get no header. Entries keep their input order, since no sorting happens
        // here.
        if (lockItems.size > 0) {
            list.add(TextHeaderItem(1, "Locked"))
            list.addAll(lockItems)
        }
        if (unlockItems.size > 0) {
            list.add(TextHeaderItem(2, "A~Z"))
            list.addAll(unlockItems)
        }
        return list
    }
}
