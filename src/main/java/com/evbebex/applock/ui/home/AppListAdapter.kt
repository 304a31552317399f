/*
 * Feeds a RecyclerView with a mixed list of section headers, app rows and two on/off option rows,
 * and turns each row's isSelected flag into a closed or open lock icon. Assigning items hands the
 * list to ListAdapter and also keeps it, so selectedApps and updateSelectedPackages read it, while
 * binding and clicks go through getItem. Selection changes are made on the item objects
 * themselves, through switchSelect or by setting appModel.isSelected, and the adapter is then told
 * to rebind one row or all of them.
 */
package com.evbebex.applock.ui.home

import android.content.pm.PackageManager
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evbebex.applock.data.json.inflate2
import com.evbebex.applock.shared.model.AppModel
import com.evbebex.applock.ui.base.ListItemHolder
import com.evbebex.applock.ui.home.SelectableItem.BooleanSelectableItem
import com.evbebex.applock.ui.home.SelectableItem.FlagSelectableItem
import com.evbebex.applock.ui.home.SelectableItem.SelectedAppItem
import com.evbebex.applock.ui.home.SelectableItem.AppSelectableItem
import com.evbebex.applock.ui.home.SelectableItem.TextHeaderItem
import com.evbebex.applock.util.ItemDiffCallback
import com.evbebex.applock.util.getItemContext
import com.privac.tools.applock.R
import kotlinx.android.synthetic.main.header_app_item.view.*
import kotlinx.android.synthetic.main.item_app_list.view.*

class AppListAdapter :
    ListAdapter<SelectableItem, ListItemHolder>(ItemDiffCallback<SelectableItem?>()) {

    // Receives the adapter position and item of a clicked non-header row; while it is null, clicks
    // do nothing.
    var itemClickListener : ((Int, Any) -> Unit)? = null
    // Kept alongside ListAdapter's own list: selectedApps and updateSelectedPackages iterate this
    // field, and assigning it also passes the list to submitList, which diffs it against the list
    // shown. Null is allowed and submits an empty display.
    var items  : List<SelectableItem>? = emptyList()
    set(value) {
        field = value
        submitList(value)
    }

    val selectedApps: List<AppModel>
        get() {
            // Only the two app item types count, so headers and option rows are dropped before the
            // isSelected check. For example, a header, two app rows with one selected, and a Flag
            // row yield one AppModel. With items null the result is an empty list.
            return items?.filter {
                it is SelectedAppItem || it is AppSelectableItem
            }?.map {
                if (it is SelectedAppItem) it.appModel else (it as AppSelectableItem).appModel
            }?.filter { it.isSelected } ?: emptyList()
        }

    val selectedCount: Int
        get() = selectedApps.size


    // 条目类型，用于区分 Header 和各类条目
    companion object {
        const val APP_HEADER_TYPE = 4
        const val APP_ITEM_TYPE = 2
        const val SELECTED_APP_ITEM_TYPE = 3
        /**
         * Both on/off types are chosen in getItemViewType: ONFF_ITEM_TYPE2 for FlagSelectableItem
         * and ONFF_ITEM_TYPE for BooleanSelectableItem.
         */
        const val ONFF_ITEM_TYPE = 0
        const val ONFF_ITEM_TYPE2 = 1
    }

    // position must lie in the list currently shown, or getItem throws; only that row is rebound,
    // so its lock icon is redrawn from the new selection state.
    fun toggleItemSelection(position: Int) {
        getItem(position).switchSelect()
        notifyItemChanged(position)
    }

    fun updateSelectedPackages(selectedPackages: List<String>? ) {
        // Null leaves every item as it was, while an empty list clears the selection of all app
        // items.
        if (selectedPackages == null) return
        // Sets isSelected on each app model to whether its package name is in the list; header and
        // option items are left untouched.
        items?.forEach { item ->
            when (item) {
                is AppSelectableItem -> {
                    item.appModel.isSelected =
                        selectedPackages.contains(item.appModel.packageName)
                }

                is SelectableItem.SelectedAppItem -> {
                    item.appModel.isSelected =
                        selectedPackages.contains(item.appModel.packageName)
                }
                else -> {}
            }
        }
        // 通知数据更新
        notifyDataSetChanged()
    }

        override fun getItemViewType(position: Int): Int {
            // TextHeaderItem and any other unlisted subtype fall into APP_HEADER_TYPE, which
            // onCreateViewHolder maps to the header layout.
            return when (val item = getItem(position)) {
                is AppSelectableItem -> APP_ITEM_TYPE
                is SelectedAppItem -> SELECTED_APP_ITEM_TYPE
                is FlagSelectableItem -> ONFF_ITEM_TYPE2
                is BooleanSelectableItem -> ONFF_ITEM_TYPE
                else -> APP_HEADER_TYPE
            }
        }

    // Widened to public so code outside the adapter can read an item by its position.
    public override fun getItem(position: Int): SelectableItem {
        return super.getItem(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemHolder {
        // Only the header type gets its own layout; app rows, selected-app rows and both option
        // rows share item_app_list and differ only in what onBindViewHolder writes into it.
        return when (viewType) {
            APP_HEADER_TYPE -> ListItemHolder(
                parent.inflate2(R.layout.header_app_item)
            )
            else -> {
                ListItemHolder(
                    parent.inflate2(R.layout.item_app_list)
                )
            }
        }
    }

    override fun onBindViewHolder(holder: ListItemHolder, position: Int) {
        val itemData = getItem(position)
        val context = holder.getItemContext()

        // Headers get no click listener. The callback receives the position and item current at
        // click time.
        if(getItemViewType(position) != APP_HEADER_TYPE)
        holder.itemView.setOnClickListener {
            // NO_POSITION is returned when the holder is no longer tied to an item, such as while
            // it is being removed, and that click is dropped.
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) itemClickListener?.invoke(pos, getItem(pos))
        }

       // Shared by all four non-header rows: a selected item shows ic_lock_green and an unselected
       // one ic_lock_open_green.
       val resTitle =  if(itemData.isSelected){
           R.drawable.ic_lock_green
        }else{
            R.drawable.ic_lock_open_green
        }

       holder.itemView.apply {
           when(itemData){
               is TextHeaderItem ->{
                   section.text = itemData.title
                   // A header with index 0 gets no divider; every other header shows one.
                   divider.isVisible = itemData.index != 0
               }
               is SelectableItem.AppSelectableItem ->{

                   tv_app_desc.isVisible = true
                   tv_app_name.text = itemData.appModel.appName
                   tv_app_desc.text = context.getText(R.string.advacned_protect_desc)
                   img_tag.setImageResource(resTitle)
                   try{
                       // getApplicationInfo throws when the package is not installed, and the
                       // catch then leaves img_icon as it was. Glide.with(this) ties the load to
                       // the row view, and the system default app icon shows until the load
                       // completes.
                       val info=context.packageManager.getApplicationInfo(itemData.appModel.packageName, PackageManager.GET_META_DATA)
                       Glide.with(this)
                           .load(info)
                           .apply(RequestOptions.placeholderOf(android.R.drawable.sym_def_app_icon))
                           .into(img_icon)
                   }catch (e:Exception){
                       // the app icon is optional
                   }catch (e:OutOfMemoryError){
                       // the app icon is optional
                   }
               }
               is SelectableItem.SelectedAppItem ->{

                   tv_app_name.text = itemData.appModel.appName
                   // Unlike the app row, the selected-app row shows no description line.
                   tv_app_desc.isVisible = false

                   img_tag.setImageResource(resTitle)
                   try{
                       // Same icon load as the app row; OutOfMemoryError needs its own catch
                       // because it is an Error, not an Exception.
                       val info=context.packageManager.getApplicationInfo(itemData.appModel.packageName, PackageManager.GET_META_DATA)
                       Glide.with(this)
                           .load(info)
                           .apply(RequestOptions.placeholderOf(android.R.drawable.sym_def_app_icon))
                           .into(img_icon)
                   }catch (e:Exception){
                       // the app icon is optional
                   }catch (e:OutOfMemoryError){
                       // the app icon is optional
                   }
               }
               is SelectableItem.FlagSelectableItem ->{
                   tv_app_desc.isVisible = true
                   // Option rows use fixed strings and bundled icons rather than an app model;
                   // this row and the Boolean row differ only in text and icon.
                   tv_app_name.text = context.getString(R.string.uninstall_protect)
                   tv_app_desc.text = context.getText(R.string.advacned_protect_desc)
                  img_tag.setImageResource(resTitle)
                   img_icon.setImageResource(R.drawable.ico_uninstall)
               }
               is SelectableItem.BooleanSelectableItem ->{
                   tv_app_desc.isVisible = true
                   tv_app_name.text = context.getString(R.string.notification_lock_title)
                   tv_app_desc.text = context.getText(R.string.notification_item_desc)
                  img_tag.setImageResource(resTitle)
                   img_icon.setImageResource(R.drawable.icon_sys_notification)
               }
           }

       }

    }
}
