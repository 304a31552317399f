/*
 * Shows apps in a RecyclerView with a lock or unlock icon on each row, and lets rows be tapped to
 * toggle selection. Setting appList stores the list and passes it to the ListAdapter for diffing.
 * Selection is flipped on the AppModel itself and the row is then rebound. getSelectedApps filters
 * the stored list. Icons are loaded through Glide from each package's ApplicationInfo, and a view
 * tag holding the package name prevents reloading an icon the row already shows.
 */
package com.evbebex.applock.ui.guide

import android.content.pm.PackageManager
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.evbebex.applock.data.json.inflate2
import com.evbebex.applock.shared.model.AppModel
import com.evbebex.applock.ui.base.ListItemHolder
import com.evbebex.applock.util.ItemDiffCallback
import com.privac.tools.applock.R
import kotlinx.android.synthetic.main.item_app_guide.view.*

class AppListAdapter: ListAdapter<AppModel,ListItemHolder>(ItemDiffCallback<AppModel>()) {
    // The stored copy is what getSelectedApps filters, so it must refer to the same AppModel
    // objects that the rows display; a null value clears the shown list and makes getSelectedApps
    // return empty.
    var appList:List<AppModel>? = emptyList()
        set(value) {
            field = value
            submitList(value)
        }

    fun getSelectedApps():List<AppModel>{
        return appList?.filter { it.isSelected } ?: emptyList()
    }

    // The selection state lives on the AppModel itself, so nothing is resubmitted.
    // notifyItemChanged rebinds only this row, which makes the lock icon follow the new state.
    fun toggleSelection(position: Int){
        getItem(position).switchSelect()
        notifyItemChanged(position)
    }

    var itemClickListener:( ( position:Int ,item: AppModel)->Unit )? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemHolder {
        return ListItemHolder(parent.inflate2(R.layout.item_app_guide))
    }

    override fun onBindViewHolder(holder: ListItemHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.run {
            tv_app_name.text = item.appName
            img_tag.setImageResource( if (item.isSelected) R.drawable.ic_lock_green else R.drawable.ic_lock_open_gray )
            // When a row is rebound for the same package, such as after toggleSelection, this
            // skips a new Glide request and its crossfade.
            if (img_icon.getTag(R.id.image_tag_photo)==item.packageName){
                return@run
            }
            try {
                Glide.with(this)
                    .load(context.packageManager.getApplicationInfo(item.packageName,PackageManager.GET_META_DATA))
                    .apply(RequestOptions.placeholderOf(android.R.drawable.sym_def_app_icon))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(img_icon)
                // The tag is set only after the request is built, so a failed package lookup
                // leaves the tag unset and the load is tried again on the next bind.
                img_icon.setTag(R.id.image_tag_photo,item.packageName)
            }catch (e:Exception){

            }catch (e1:OutOfMemoryError){

            }
            setOnClickListener {
                // The position is read when the click happens rather than captured at bind time,
                // because rows can move. NO_POSITION occurs while a row is being removed.
                val pos = holder.adapterPosition
                if (pos != RecyclerView.NO_POSITION) itemClickListener?.invoke(pos, getItem(pos))
            }
        }


    }
}
