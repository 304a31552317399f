/*
 * Shows a flat list that mixes group header rows and app rows in a RecyclerView, with ListAdapter
 * diffing whatever list the items setter submits. Selection state lives in the models themselves:
 * the methods change appModel.isSelected and header.selected in place, then notify the adapter.
 * Row and header-switch clicks only reach the listener callbacks, so the host decides whether to
 * call toggleItemSelection or toggleGroupSelection. After app-level changes, updateHeaderStates
 * recomputes each header from the apps, and preselected apps count as the sensitive group.
 */
package com.evbebex.applock.ui.profiles

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.ListAdapter
import com.evbebex.applock.data.json.inflate2
import com.evbebex.applock.shared.model.AppEntryModel
import com.evbebex.applock.shared.model.ProfileGroupModel
import com.evbebex.applock.util.ItemDiffCallback
import com.privac.tools.applock.R

/**
 * Mixed list of ProfileGroupModel and AppEntryModel rows, each header showing whether every app
 * in its group is selected.
 */
internal class ProfileAdapter :
    ListAdapter<Any, ProfileItemViewHolder>(ItemDiffCallback<Any>()) {

    /**
     * Set only by the items setter; a group missing from the list leaves its header null.
     */
    private var sensitiveHeader: ProfileGroupModel? = null
    private var generalHeader: ProfileGroupModel? = null

    var onItemClickListener: ((AppEntryModel) -> Unit)? = null
    var onHeaderClickListener: ((ProfileGroupModel) -> Unit)? = null

    /**
     * Setting this both records the headers and hands the list to submitList, so reads from items
     * match what the adapter displays.
     */
    var items: List<Any>? = emptyList()
        set(value) {
            // A null list skips the scan and leaves both headers as they were.
            if (value != null) {
                for (obj in value) {
                    if (obj is ProfileGroupModel) {
                        // header type 0 is the sensitive group, any other type the general group
                        if (obj.type == 0) {
                            sensitiveHeader = obj
                        } else {
                            // If several headers share a group, the last one in the list is kept.
                            generalHeader = obj
                        }
                    }
                }
            }
            field = value
            submitList(value)
        }


    /**
     * A header turns selected only when no app of its group is unselected. For example, with two
     * preselected apps of which one is unselected, the sensitive header becomes false, while a
     * general group with no apps stays true.
     */
    private fun updateHeaderStates() {
        val items = items ?: return

        var isSensitiveAllSelected = true
        var isGeneralAllSelected = true

        for (item in items) {
            if (item !is AppEntryModel) continue

            // Group membership follows preselected alone, matching how toggleGroupSelection
            // assigns apps to type 0 and type 1.
            if (!item.appModel.isSelected) {
                if (item.preselected) {
                    isSensitiveAllSelected = false
                } else {
                    isGeneralAllSelected = false
                }
            }
        }

        sensitiveHeader?.let {
            it.selected = isSensitiveAllSelected
            // The position is found by searching items, the same list that was submitted, so it
            // lines up with the adapter position.
            notifyItemChanged(items.indexOf(it))
        }

        generalHeader?.let {
            it.selected = isGeneralAllSelected
            notifyItemChanged(items.indexOf(it))
        }
    }

    /**
     * Package names of the selected app rows, in list order; empty when items is null.
     */
    val selectedPackageNames: List<String> get() {
        return (items
            ?.filterIsInstance<AppEntryModel>()
            ?.map { it.appModel }
            ?.filter { it.isSelected }
            ?.map { it.packageName }
            ?: emptyList())
    }

    /**
     * Layout ids double as view types, so onCreateViewHolder only needs to compare viewType
     * against the header layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ProfileGroupModel -> R.layout.item_profiles_app_header
            else -> R.layout.item_profiles_app
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileItemViewHolder {
        return if (viewType == R.layout.item_profiles_app_header) {
            ProfileItemViewHolder.SwitchHeaderViewHolder(
                parent.inflate2(R.layout.item_profiles_app_header)
            )
        } else {
            ProfileItemViewHolder.AppViewHolder(parent.inflate2(R.layout.item_profiles_app))
        }
    }

    override fun onBindViewHolder(holder: ProfileItemViewHolder, position: Int) {
        val item = getItem(position)

        if (holder is ProfileItemViewHolder.SwitchHeaderViewHolder) {
            val header = item as ProfileGroupModel
            holder.bind(header)
            // Only the switch frame reacts, not the whole header row; the listener is set again on
            // every bind so a recycled holder reports its current header.
            holder.itemView.findViewById<FrameLayout>(R.id.ly_switch).setOnClickListener {
                onHeaderClickListener?.invoke(header)
            }
        } else if (holder is ProfileItemViewHolder.AppViewHolder) {
            val model = item as AppEntryModel
            holder.bind(model)
            // Set again on each bind so a reused holder passes the model now at this position.
            holder.itemView.setOnClickListener {
                onItemClickListener?.invoke(model)
            }
        }
    }

    /**
     * A null argument changes nothing. Otherwise each app becomes selected exactly when its
     * package is in names, so ["a"] selects app a and deselects every other app.
     */
    fun setSelectedPackages(names: List<String>?) {
        names ?: return

        items?.forEach { item ->
            if (item is AppEntryModel) {
                item.appModel.isSelected = names.contains(item.appModel.packageName)
            }
        }

        notifyDataSetChanged()
        // Runs after the full refresh so the headers reflect the new app states.
        updateHeaderStates()
    }

    /**
     * Flips the header, then gives every app of that group the header's new value, so a mixed
     * group becomes uniform. Headers are not recomputed because the other group is untouched.
     */
    fun toggleGroupSelection(header: ProfileGroupModel) {
        header.selected = !header.selected
        val type = header.type

        items?.forEach { item ->
            if (item is AppEntryModel) {
                // type 0 toggles the sensitive apps, type 1 the general ones
                if (type == 0 && item.preselected) {
                    item.appModel.isSelected = header.selected

                } else if (type == 1 && !item.preselected) {
                    item.appModel.isSelected = header.selected
                }
            }
        }

        notifyDataSetChanged()
    }

    /**
     * Changes the app through switchSelect and redraws only its row. items must not be null here.
     */
    fun toggleItemSelection(item: AppEntryModel) {
        item.appModel.switchSelect()

        val index = items!!.indexOf(item)
        notifyItemChanged(index)

        // One app changing can flip its group's header either way.
        updateHeaderStates()
    }
}
