/*
 * Shows photo thumbnails, each with a check mark, in a RecyclerView and keeps their selection
 * state. Setting items submits the list for diffing: rows match by url and count as changed only
 * when their selection flag differs. The whole list is then redrawn half a second after the diff
 * is applied. Selection lives on the SelectableItem objects themselves, so selectAll, deselectAll
 * and toggleSelection change them in place and then notify. Clicks go to onItemClickListener with
 * the position and photo, and the adapter does not toggle selection on a click by itself.
 */
package com.evbebex.applock.ui.hidephoto.select.image

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.handler.runDelayed
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.evbebex.applock.data.json.inflate2
import com.evbebex.applock.shared.model.hidephoto.PhotoModel
import com.evbebex.applock.shared.model.hidephoto.SelectableItem
import com.evbebex.applock.ui.base.ListItemHolder
import com.evbebex.applock.util.ItemDiffCallback
import com.evbebex.ad.view.RatioAdImageView
import com.privac.tools.applock.R

class PhotoSelectAdapter : ListAdapter<SelectableItem<PhotoModel>, ListItemHolder>(object : ItemDiffCallback<SelectableItem<PhotoModel>>() {
  override fun areItemsTheSame(
      oldItem: SelectableItem<PhotoModel>,
      newItem: SelectableItem<PhotoModel>
  ): Boolean = oldItem.value.urlStr == newItem.value.urlStr

  /**
   * Only the selected flag is compared, so a photo whose url stays the same is not redrawn by the
   * diff for any other change.
   */
  override fun areContentsTheSame(
      oldItem: SelectableItem<PhotoModel>,
      newItem: SelectableItem<PhotoModel>
  ): Boolean = oldItem.isSelected == newItem.isSelected
}) {

  var items: List<SelectableItem<PhotoModel>>? = emptyList<SelectableItem<PhotoModel>>()
    set(value) {
      field = value
      // The callback runs once the diff is committed. Selection flags are changed in place on
      // shared objects, so the diff can see old and new items as equal, and the full redraw after
      // 500 ms brings every row up to date.
      submitList(value) { runDelayed({
        notifyDataSetChanged()
      }, 500)
      }
    }
  var onItemClickListener: ((Int,PhotoModel) -> Unit)? = null

  override fun onBindViewHolder(holder: ListItemHolder, position: Int) {
    val item = getItem(position)
    val holderView = holder.itemView
    // The check icon reflects the selection through its selected state.
    holder.itemView.findViewById<ImageView>(R.id.img_check).isSelected =
        item.isSelected
    // The tag remembers which url is already loaded, so rebinding the same photo skips Glide.
    if (holderView
            .findViewById<RatioAdImageView>(R.id.img_photo)
            .getTag(R.id.image_tag_photo) != item.value.urlStr
    ) {
      // Shows the placeholder while the photo loads, then cross-fades to it.
      Glide.with(holder.itemView)
          .load(item.value.urlStr)
          .apply(RequestOptions.placeholderOf(R.drawable.friends_sends_pictures_no))
          .transition(DrawableTransitionOptions.withCrossFade())
          .into(
            holderView.findViewById<RatioAdImageView>(R.id.img_photo)
          )
      holderView
          .findViewById<RatioAdImageView>(R.id.img_photo)
          .setTag(R.id.image_tag_photo, item.value.urlStr)
    }
    // The click reports the row's position at click time, as the list may shift without a rebind.
    holderView.setOnClickListener {
      val pos = holder.adapterPosition
      if (pos != RecyclerView.NO_POSITION) onItemClickListener?.invoke(pos, item.value)
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): ListItemHolder = ListItemHolder(parent.inflate2(R.layout.item_select_photo))

  // Reads from items rather than the adapter's submitted list. A null items value gives an empty
  // list.
  fun getSelectedPhotos(): List<PhotoModel> = items?.filter { it.isSelected }?.map { it.value }
      ?: emptyList()

  val selectedCount: Int
    get() = getSelectedPhotos().size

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

  fun toggleSelection(position: Int) {
    // A position at or past the end is ignored.
    if (position >= itemCount) return
    val item = getItem(position)
    // Flips the flag in place on the item, then rebinds only that row.
    item.toggleSelected()
    notifyItemChanged(position)
  }
}
