/*
 * Shows selectable videos with a check mark. The selection state lives in `SelectableItem` objects
 * that are changed in place, so `selectAll`, `deselectAll` and `toggleItem` notify the adapter
 * directly instead of submitting a new list. `selectedVideos`, `selectedCount` and `isAllSelected`
 * are worked out again from `items` on every read. A tap only reports its position and video to
 * `onItemClick`, and the owner decides whether to call `toggleItem`.
 */
package com.evbebex.applock.ui.hidephoto.select.video

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.evbebex.applock.data.json.inflate2
import com.evbebex.applock.shared.model.hidephoto.SelectableItem
import com.evbebex.applock.shared.model.hidephoto.VideoModel
import com.evbebex.applock.ui.base.ListItemHolder
import com.evbebex.applock.util.ItemDiffCallback
import com.privac.tools.applock.R
import kotlinx.android.synthetic.main.item_select_video.view.*

class VideoSelectAdapter : ListAdapter<SelectableItem<VideoModel>, ListItemHolder>(
        ItemDiffCallback()
) {

    // Receives the row's position at the moment of the tap, which can be passed to `toggleItem`.
    var onItemClick: ((position: Int, VideoModel) -> Unit)? = null

    // The setter submits the same list, so the element objects changed through `items` are the
    // ones `getItem` returns.
    var items: List<SelectableItem<VideoModel>>? = emptyList()
        set(value) {
            field = value
            submitList(value)
        }

    val selectedCount: Int
        get() = selectedVideos.size

    // Filters `items` on every access. A null list gives an empty result.
    val selectedVideos: List<VideoModel>
        get() = items?.filter { it.isSelected }?.map { it.value } ?: emptyList()

    // Compares against `itemCount`, the size of the submitted list. An empty list gives false
    // because `0 > 0` fails. With 3 rows and 3 selected it is true.
    val isAllSelected: Boolean
        get() = selectedCount > 0 && selectedCount == itemCount

    fun selectAll() {
        items?.forEach { it.isSelected = true }
        notifyDataSetChanged()
    }

    fun deselectAll() {
        items?.forEach { it.isSelected = false }
        notifyDataSetChanged()
    }

    // Flips only one element's flag and redraws only that row.
    fun toggleItem(position: Int) {
        getItem(position).toggleSelected()
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemHolder {
        return ListItemHolder(parent.inflate2(R.layout.item_select_video))
    }

    override fun onBindViewHolder(holder: ListItemHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.run {
            img_check.isSelected = item.isSelected
            if (img_photo.getTag(R.id.image_tag_photo) != item.value.urlStr) {
                Glide.with(holder.itemView)
                        .load(item.value.urlStr)
                        .apply(RequestOptions.placeholderOf(R.drawable.friends_sends_pictures_no))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(img_photo)
                img_photo.setTag(R.id.image_tag_photo, item.value.urlStr)
            }
            setOnClickListener {
                // The position is read at click time, so rows that have moved report where they
                // are now. NO_POSITION means the row is not in the adapter, and the tap is
                // ignored.
                val pos = holder.adapterPosition
                if (pos != RecyclerView.NO_POSITION) this@VideoSelectAdapter.onItemClick?.invoke(pos, item.value)
            }
        }
    }
}
