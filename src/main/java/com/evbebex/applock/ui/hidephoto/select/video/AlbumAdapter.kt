/*
 * Shows video albums as rows with a name, a video count and a cover image, and passes taps to
 * `onAlbumClick`. Setting `albums` hands the list to ListAdapter's diffing, then redraws every row
 * half a second after the diff is applied. Each cover ImageView remembers the URL it last
 * requested in a view tag, so a recycled row that is rebound to the same album does not start
 * another Glide load.
 */
package com.evbebex.applock.ui.hidephoto.select.video

import androidx.recyclerview.widget.ListAdapter
import app.handler.runDelayed
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.evbebex.applock.data.json.inflate2
import com.evbebex.applock.shared.model.hidephoto.VideoAlbum
import com.evbebex.applock.ui.base.ListItemHolder
import com.evbebex.applock.util.ItemDiffCallback
import com.privac.tools.applock.R
import android.view.ViewGroup
import kotlinx.android.synthetic.main.item_videos.view.*

class AlbumAdapter : ListAdapter<VideoAlbum, ListItemHolder>(
        ItemDiffCallback()
) {

    // Set by the owner and called with the album bound to the tapped row. While it is null, taps
    // do nothing.
    var onAlbumClick: ((VideoAlbum) -> Unit)? = null

    // Rows are bound from the list handed to `submitList` through `getItem`. The stored field is
    // only there for reading the list back.
    var albums: List<VideoAlbum>? = emptyList()
        set(value) {
            field = value
            // refresh everything once more shortly after the diff has been applied
            submitList(value) { runDelayed(Runnable { notifyDataSetChanged() }, 500) }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemHolder {
        return ListItemHolder(parent.inflate2(R.layout.item_videos))
    }

    override fun onBindViewHolder(holder: ListItemHolder, position: Int) {
        val album = getItem(position)

        holder.itemView.run {
            tv_album.text = album.albumName
            tv_ablum_num.text = album.getVideoCount().toString()
            // The first video's URL is compared with the tag. If they match, the current image
            // stays. If they differ, a new load starts and the tag is updated.
            if (img_cover.getTag(R.id.image_tag_photo) != album.getFirstUrl()) {
                Glide.with(holder.itemView)
                        .load(album.getFirstUrl())
                        .apply(RequestOptions.placeholderOf(R.drawable.friends_sends_pictures_no))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(img_cover)
                img_cover.setTag(R.id.image_tag_photo, album.getFirstUrl())
            }
            // The listener captures the album bound at this moment, and each rebind replaces it.
            setOnClickListener {
                onAlbumClick?.invoke(album)
            }
        }
    }
}
