package com.evbebex.applock.ui.profiles

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.ListAdapter
import com.evbebex.applock.data.json.inflate2
import com.evbebex.applock.shared.model.ProfileHeader
import com.evbebex.applock.shared.model.ProfileItem
import com.evbebex.applock.util.ItemDiffCallback
import com.privac.tools.applock.R

/**
 * Mixed list of ProfileHeader and ProfileItem rows, each header showing whether every app in its
 * group is selected.
 */
internal class ProfileAdapter :
    ListAdapter<Any, ProfileItemViewHolder>(ItemDiffCallback<Any>()) {

    /**
     * Set only by the items setter; using them before a list with both header types throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sensitiveHeader: ProfileHeader
    private lateinit var generalHeader: ProfileHeader

    var onItemClickListener: ((ProfileItem) -> Unit)? = null
    var onHeaderClickListener: ((ProfileHeader) -> Unit)? = null

    var items: List<Any>? = emptyList()
        set(value) {
            // Headers are captured before submitList so later state updates can find them; with
            // several headers of one kind the last one wins.
            if (value != null) {
                for (obj in value) {
                    if (obj is ProfileHeader) {
                        // header type 0 is the sensitive group, any other type the general group
                        if (obj.type == 0) {
                            sensitiveHeader = obj
                        } else {
                            generalHeader = obj
                        }
                    }
                }
            }
            field = value
            submitList(value)
        }


    /**
     * Marks a header selected only when every item in its group is selected; an empty group counts
     * as all selected.
     */
    private fun updateHeaderStates() {
        val items = items ?: return

        var isSensitiveAllSelected = true
        var isGeneralAllSelected = true

        for (item in items) {
            if (item !is ProfileItem) continue

            if (!item.app.isSelected) {
                if (item.sensitive) {
                    isSensitiveAllSelected = false
                } else {
                    isGeneralAllSelected = false
                }
            }
        }

        sensitiveHeader.selected = isSensitiveAllSelected
        // indexOf gives -1 if the header is not in the list.
        notifyItemChanged(items.indexOf(sensitiveHeader))

        generalHeader.selected = isGeneralAllSelected
        notifyItemChanged(items.indexOf(generalHeader))
    }

    /**
     * Null items give an empty list.
     */
    fun getSelectedPackageNames(): List<String> {
        return (items
            ?.filterIsInstance<ProfileItem>()
            ?.map { it.app }
            ?.filter { it.isSelected }
            ?.map { it.packageName }
            ?: emptyList())
    }

    /**
     * Layout ids serve as view types, so onCreateViewHolder can match them directly.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items?.get(position)) {
            is ProfileHeader -> R.layout.item_profiles_app_header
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

        // Click listeners are rebound each time so they capture the row currently shown.
        if (holder is ProfileItemViewHolder.SwitchHeaderViewHolder) {
            val header = item as ProfileHeader
            holder.bind(header)
            holder.itemView.findViewById<FrameLayout>(R.id.ly_switch).setOnClickListener {
                onHeaderClickListener?.invoke(header)
            }
        } else if (holder is ProfileItemViewHolder.AppViewHolder) {
            val model = item as ProfileItem
            holder.bind(model)
            holder.itemView.setOnClickListener {
                onItemClickListener?.invoke(model)
            }
        }
    }

    /**
     * Null leaves selection unchanged; an empty list clears every item.
     */
    fun setSelectedPackages(names: List<String>?) {
        names ?: return

        items?.forEach { item ->
            if (item is ProfileItem) {
                item.app.isSelected = names.contains(item.app.packageName)
            }
        }

        notifyDataSetChanged()
        // Headers are refreshed after items change so they reflect the new selection.
        updateHeaderStates()
    }

    /**
     * Header flips first, then every item in its group copies the new value, so a partly selected
     * group becomes fully selected or cleared.
     */
    fun toggleGroupSelection(header: ProfileHeader) {
        header.selected = !header.selected
        val type = header.type

        items?.forEach { item ->
            if (item is ProfileItem) {
                // type 0 toggles the sensitive apps, type 1 the general ones
                if (type == 0 && item.sensitive) {
                    item.app.isSelected = header.selected

                } else if (type == 1 && !item.sensitive) {
                    item.app.isSelected = header.selected
                }
            }
        }

        notifyDataSetChanged()
    }

    fun toggleItemSelection(item: ProfileItem) {
        item.app.switchSelect()

        // Throws if items is null; an absent item gives index -1.
        val index = items!!.indexOf(item)
        notifyItemChanged(index)

        updateHeaderStates()
    }
}
