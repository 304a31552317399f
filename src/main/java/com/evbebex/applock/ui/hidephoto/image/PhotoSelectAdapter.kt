/*
 * Binds a list of selectable photo wrappers to thumbnail rows, matching items by newPath and
 * showing check marks only in selection mode. The same wrapper objects sit in photos and in the
 * ListAdapter's list. So selectAll, deselectAll, toggleSelection and the isSelectionMode setter
 * flip isSelected in place and then ask for a rebind themselves. Row clicks only report the
 * position through onSelectListener, and the owner chooses whether to call toggleSelection.
 */
package com.evbebex.applock.ui.hidephoto.image

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import app.handler.runDelayed
import com.evbebex.applock.data.json.inflate2
import com.evbebex.applock.shared.model.hidephoto.PrivatePhotoModel
import com.evbebex.applock.shared.model.hidephoto.SelectableItem
import com.evbebex.applock.ui.base.ListItemHolder
import com.evbebex.applock.util.ItemDiffCallback
import com.privac.tools.applock.R
import kotlinx.android.synthetic.main.item_select_photo.view.img_check
import kotlinx.android.synthetic.main.item_select_photo.view.img_photo

class PhotoSelectAdapter : ListAdapter<SelectableItem<PrivatePhotoModel>, ListItemHolder>(
    object : ItemDiffCallback<SelectableItem<PrivatePhotoModel>>() {
        override fun areItemsTheSame(
            oldItem: SelectableItem<PrivatePhotoModel>,
            newItem: SelectableItem<PrivatePhotoModel>
        ): Boolean {
            // Two wrappers are the same row when their photos share a newPath.
            return oldItem.value.newPath == newItem.value.newPath
        }

        override fun areContentsTheSame(
            oldItem: SelectableItem<PrivatePhotoModel>,
            newItem: SelectableItem<PrivatePhotoModel>
        ): Boolean {
            // Only the selection flag counts as content, so a changed path under the same newPath
            // is not redrawn by the diff.
            return oldItem.isSelected == newItem.isSelected
        }
    }
) {

    // Turning selection mode off clears every flag, and any change rebinds all rows so check marks
    // appear or disappear.
    var isSelectionMode: Boolean = false
        set(value) {
            field = value
            if (!field) {
                photos?.forEach { it.isSelected = false }
            }
            notifyDataSetChanged()
        }

    var onSelectListener: ((Int) -> Unit)? = null

    // Holds the last submitted list for the selection getters; after a null submit they all return
    // empty lists.
    var photos: List<SelectableItem<PrivatePhotoModel>>? = emptyList()
        private set

    fun submitPhotos(photos: List<SelectableItem<PrivatePhotoModel>>?) {
        this.photos = photos
        // After the diff is applied, every row is rebound 500 ms later, which refreshes rows the
        // diff judged unchanged.
        submitList(photos) {
            Runnable {
                notifyDataSetChanged()
            }.runDelayed(500L)
        }
    }

    fun getAllPhotos(): List<PrivatePhotoModel> = photos?.map { it.value } ?: emptyList()

    fun getSelectedPhotos() =
        photos?.filter { it.isSelected }?.map { it.value } ?: emptyList()

    fun getSelectedCount() = getSelectedPhotos().size

    fun isAllSelected(): Boolean {
        val selectedCount = getSelectedCount()
        // An empty list is never all selected: 0 of 0 gives false, while 3 of 3 gives true.
        return selectedCount > 0 && selectedCount == itemCount
    }

    fun selectAll() {
        photos?.let { list ->
            list.forEach { it.isSelected = true }
            notifyDataSetChanged()
        }
    }

    fun deselectAll() {
        photos?.let { list ->
            list.forEach { it.isSelected = false }
            notifyDataSetChanged()
        }
    }

    fun toggleSelection(position: Int) {
        if (!isSelectionMode) return
        // Flips the flag on the shared wrapper, so photos and the selected count see the change at
        // once.
        getItem(position).toggleSelected()
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemHolder =
        ListItemHolder(parent.inflate2(R.layout.item_select_photo))

    override fun onBindViewHolder(holder: ListItemHolder, position: Int) {
        val item = getItem(position)
        val itemView = holder.itemView
        itemView.img_check.isSelected = item.isSelected
        itemView.img_check.visibility =
            if (isSelectionMode) View.VISIBLE else View.GONE

        val newPath = item.value.newPath

        val imgPhoto = itemView.img_photo
        // The tag remembers the loaded path, so the frequent full rebinds do not restart the
        // crossfade for an image already shown.
        if (imgPhoto.getTag(R.id.image_tag_photo) != newPath) {
            Glide.with(itemView)
                .load(newPath)
                .apply(RequestOptions.placeholderOf(R.drawable.friends_sends_pictures_no))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imgPhoto)
            imgPhoto.setTag(R.id.image_tag_photo, newPath)
        }

        itemView.setOnClickListener {
            // The position is read at click time, so it follows moves made since binding; it can
            // be NO_POSITION (-1) while the row is being removed.
            onSelectListener?.invoke(holder.adapterPosition)
        }
    }

}
