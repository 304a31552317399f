/*
 * Shows app icons in a RecyclerView, treating entries with the same package name as the same item.
 * Assigning apps hands the list to ListAdapter for diffing, and ListAdapter calls onBindViewHolder
 * for each visible row. Binding looks up the package's ApplicationInfo, has Glide load that into
 * the icon view, and then tags the view with the package name. On a later bind of the same
 * package, the tag check returns early and the image is not loaded again.
 */
package com.evbebex.applock.ui.home

import android.content.pm.PackageManager
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.Glide
import com.evbebex.applock.data.json.inflate2
import com.evbebex.applock.shared.model.AppModel
import com.evbebex.applock.ui.base.ListItemHolder
import com.evbebex.applock.util.getItemContext
import com.privac.tools.applock.R
import kotlinx.android.synthetic.main.item_app_shotcut.view.*

class AppIconAdapter : ListAdapter<AppModel, ListItemHolder>(object :
    DiffUtil.ItemCallback<AppModel>() {
    override fun areItemsTheSame(oldItem: AppModel, newItem: AppModel) =
        oldItem.packageName == newItem.packageName

    // Contents are compared by package name only, just as identity is. So a changed field under
    // the same package never counts as a change and never rebinds the row.
    override fun areContentsTheSame(oldItem: AppModel, newItem: AppModel) =
        oldItem.packageName == newItem.packageName

}) {

    var apps: List<AppModel>? = emptyList()
        set(value) {
            field = value
            // The property is nullable, and submitList(null) clears the list.
            submitList(value)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemHolder {
        return ListItemHolder(parent.inflate2(R.layout.item_app_shotcut))
    }

    override fun onBindViewHolder(holder: ListItemHolder, position: Int) {
        val item = getItem(position)
        try {
            // The icon of this package is already shown
            if(holder.itemView.img_icon.getTag(R.id.image_tag_photo) == item.packageName){
                return
            }
            val packageManager = holder.getItemContext().packageManager
            Glide.with(holder.itemView)
                .load(packageManager.getApplicationInfo(
                    item.packageName,
                    PackageManager.GET_META_DATA
                ))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(holder.itemView.img_icon)
            // The tag is set only after the load request is made. If getApplicationInfo throws,
            // for example for a package that is no longer installed, the catch blocks swallow it,
            // and the view keeps its previous image and tag.
            holder.itemView.img_icon.setTag(R.id.image_tag_photo, item.packageName)
        } catch (e: Exception) {
        } catch (e: OutOfMemoryError) {

        }
    }
}
