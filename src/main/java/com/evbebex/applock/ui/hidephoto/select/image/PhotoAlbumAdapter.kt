/*
 * Lists photo albums with each album's name, photo count and cover image. Setting albums hands the
 * list to ListAdapter, which diffs it with ItemDiffCallback. Each bind fills a row and connects
 * its click to itemClickListener.
 */
package com.evbebex.applock.ui.hidephoto.select.image

import android.view.ViewGroup
import androidx.core.util.ObjectsCompat
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.evbebex.applock.shared.model.hidephoto.PhotoAlbumModel
import com.evbebex.applock.ui.base.ListItemHolder
import com.evbebex.applock.util.ItemDiffCallback
import com.evbebex.applock.data.json.inflate2
import com.evbebex.applock.util.setDebounceClickListener
import com.privac.tools.applock.R
import kotlinx.android.synthetic.main.item_photos.view.*

class PhotoAlbumAdapter : ListAdapter<PhotoAlbumModel, ListItemHolder>(ItemDiffCallback()) {
    // Receives the bound position and album; with no listener set, clicks are ignored.
    var itemClickListener: ((position: Int, item: PhotoAlbumModel) -> Unit)? = null
    var albums: List<PhotoAlbumModel>? = emptyList()
        set(value) {
            field = value
            // submitList diffs against the current list off the main thread; null clears the list.
            submitList(value)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemHolder {
        return ListItemHolder(parent.inflate2(R.layout.item_photos))
    }

    override fun onBindViewHolder(holder: ListItemHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.apply {
            tv_album.text = item.collectionName
            // Converted to String because TextView.setText with an Int would be treated as a
            // string resource id.
            tv_ablum_num.text = item.photoNum.toString()
            // The tag remembers the loaded cover so it is not reloaded on every bind
            if (!ObjectsCompat.equals(img_cover.getTag(R.id.image_tag_photo),item.getAlbumCover())) {
                // Shows a placeholder while loading and cross-fades to the cover image.
                Glide.with(holder.itemView)
                    .load(item.getAlbumCover())
                    .apply(RequestOptions.placeholderOf(R.drawable.friends_sends_pictures_no))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(img_cover)
                // The tag is set right after the request starts, so the next bind with the same
                // cover skips the load.
                img_cover.setTag(R.id.image_tag_photo,item.getAlbumCover())
            }
        }
        // The lambda captures the position and item from this bind.
        holder.itemView.setDebounceClickListener {
            itemClickListener?.invoke(position, item)
        }
    }
}
