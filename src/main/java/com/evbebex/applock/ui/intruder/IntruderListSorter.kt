/*
 * Sorts intruder records newest first, as a function object that can be handed directly to a
 * LiveData map.
 */
package com.evbebex.applock.ui.intruder

import com.evbebex.applock.shared.model.intruder.Intruder

object IntruderListSorter : (List<Intruder>) -> List<Intruder> {
    override fun invoke(list: List<Intruder>): List<Intruder> {
        return list.sortedWith(DateDescComparator())
    }

    private class DateDescComparator : Comparator<Intruder> {
        override fun compare(first: Intruder, second: Intruder): Int {
            // The arguments are swapped so that a later date compares as smaller and sorts first.
            return compareValues(second.date, first.date)
        }
    }
}
