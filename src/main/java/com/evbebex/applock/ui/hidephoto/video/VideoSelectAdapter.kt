/*
 * RecyclerView list adapter that shows selectable video thumbnails. Rows are handed in through the
 * items property, which submits them to the list differ. Selection lives in mutable isSelected
 * flags on the SelectableItem objects themselves, so selection changes are pushed with explicit
 * notify calls rather than through the diff. isSelectionMode controls both toggling and whether
 * the check icon shows. Clicks report the current position and the bound item to
 * onItemClickListener.
 */
package com.evbebex.applock.ui.hidephoto.video

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.handler.runDelayed
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.evbebex.applock.data.json.inflate2
import com.evbebex.applock.shared.model.hidephoto.PrivateVideoModel
import com.evbebex.applock.shared.model.hidephoto.SelectableItem
import com.evbebex.applock.ui.base.ListItemHolder
import com.evbebex.applock.util.getItemContext
import com.evbebex.applock.util.ItemDiffCallback
import com.evbebex.ad.view.RatioAdImageView
import com.privac.tools.applock.R

class VideoSelectAdapter :
        ListAdapter<SelectableItem<PrivateVideoModel>, ListItemHolder>(object : ItemDiffCallback<SelectableItem<PrivateVideoModel>>() {
            override fun areItemsTheSame(oldItem: SelectableItem<PrivateVideoModel>, newItem: SelectableItem<PrivateVideoModel>): Boolean {
                // Rows are matched by newPath, so two items with the same path are treated as the
                // same row.
                return oldItem.value.newPath == newItem.value.newPath
            }

            override fun areContentsTheSame(oldItem: SelectableItem<PrivateVideoModel>, newItem: SelectableItem<PrivateVideoModel>): Boolean {
                // Only the selection flag is compared. When the same objects are resubmitted, the
                // old and new values are one instance and always compare equal.
                return oldItem.isSelected == newItem.isSelected
            }
        }) {

    // The value may be null, and every reader below falls back to an empty result.
    var items: List<SelectableItem<PrivateVideoModel>>? = emptyList()
        set(value) {
            field = value
            // The callback runs after the diff is committed. The delayed full refresh then rebinds
            // rows whose flags were changed in place, which the diff could not detect.
            submitList(value){
                // 列表提交后延迟刷新全部条目
                Runnable {
                    notifyDataSetChanged()
                }.runDelayed(500L)
            }
        }

    var isSelectionMode: Boolean = false
        set(value) {
            field = value
            // Leaving selection mode clears every flag. Entering it keeps any flags already set.
            if (!value) {
                items?.forEach {
                    it.isSelected = false
                }
            }
            notifyDataSetChanged()
        }

    // 获取选中数量
    val selectedCount: Int
        get() = selectedVideos.size


    // This is recomputed on each access by filtering items, and selectedCount pays that cost on
    // every call.
    val selectedVideos: List<PrivateVideoModel>
        get() = items?.filter { it.isSelected }?.map { it.value } ?:mutableListOf()

    fun getAllVideos(): List<PrivateVideoModel> {
        return items?.map { it.value } ?: emptyList()
    }

    // 检查是否全选
    fun isAllSelected(): Boolean {
        // The count is compared with itemCount, which is the submitted list, not items. With 3
        // rows all selected, 3 == 3 gives true. An empty list gives false because of the > 0
        // check.
        return selectedCount > 0 && selectedCount == itemCount
    }

    // 选择全部
    fun selectAll() {
        items?.forEach { it.isSelected = true }
        notifyDataSetChanged()
    }

    // 取消全部选择
    fun deselectAll() {
        items?.forEach { it.isSelected = false }
        notifyDataSetChanged()
    }

    fun toggleSelection(position: Int) {
        // Toggling does nothing outside selection mode. position must lie within the submitted
        // list.
        if (!isSelectionMode) {
            return
        }
        getItem(position).toggleSelected()
        notifyItemChanged(position)
    }


    var onItemClickListener: ((Int, SelectableItem<PrivateVideoModel>) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemHolder {
        val view = parent.inflate2(R.layout.item_select_video)
        return ListItemHolder(view)
    }


    override fun onBindViewHolder(holder: ListItemHolder, position: Int) {
        val item = getItem(position)
        val imgSelect = holder.itemView.findViewById<ImageView>(R.id.img_check)

        imgSelect.isSelected = item.isSelected
        imgSelect.visibility = if (isSelectionMode) View.VISIBLE else View.GONE

        val imgPhoto = holder.itemView.findViewById<RatioAdImageView>(R.id.img_photo)
        // The tag remembers which path was loaded, so rebinds caused by selection refreshes do not
        // reload the same thumbnail. Only a new path starts a Glide load, with a placeholder and a
        // cross-fade.
        if (imgPhoto.getTag(R.id.image_tag_photo) != item.value.newPath) {
            Glide.with(holder.getItemContext()).load(item.value.newPath)
                    .apply(RequestOptions.placeholderOf(R.drawable.friends_sends_pictures_no))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imgPhoto)
            imgPhoto.setTag(R.id.image_tag_photo, item.value.newPath)
        }


        holder.itemView.setOnClickListener {
            // Reads the position at click time, since rows can move without a rebind.
            val pos = holder.adapterPosition
            // A row that is no longer in the adapter reports NO_POSITION, and its click is
            // ignored. item is the value captured at bind time, not looked up at pos.
            if (pos != RecyclerView.NO_POSITION) onItemClickListener?.invoke(pos, item)
        }
    }
}
