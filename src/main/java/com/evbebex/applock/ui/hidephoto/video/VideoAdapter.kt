/*
 * Binds video folders to square cards that show a name, a count and a cover, and reports taps
 * through onItemClick. setItems records the list and hands it to ListAdapter, whose diff callback
 * decides which rows change. Each holder is squared once when it is created, either at once or on
 * the card's first layout.
 */
package com.evbebex.applock.ui.hidephoto.video

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.util.ObjectsCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.card.MaterialCardView
import com.evbebex.applock.data.json.inflate2
import com.evbebex.applock.shared.model.hidephoto.VideoFolder
import com.evbebex.applock.ui.base.ListItemHolder
import com.evbebex.applock.util.ItemDiffCallback
import com.evbebex.applock.util.getItemContext
import com.privac.tools.applock.R

class VideoAdapter : ListAdapter<VideoFolder, ListItemHolder>(ItemDiffCallback<VideoFolder>()) {
    /**
     * This mirrors the last list passed to setItems, including null; submitList is what actually
     * drives the rows.
     */
    private var items: List<VideoFolder>? = emptyList()
    var onItemClick: ((VideoFolder) -> Unit)? = null

    fun getItems() = items

    fun setItems(items: List<VideoFolder>?) {
        this.items = items
        submitList(items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemHolder {
        val holder = ListItemHolder(parent.inflate2(R.layout.item_hide_album_video))
        holder.itemView.findViewById<MaterialCardView>(R.id.round_view).let { view ->
            if (!ViewCompat.isLaidOut(view) || view.isLayoutRequested) {
                view.addOnLayoutChangeListener(SquareLayoutListener(holder))
            } else {
                val layoutParams = view.layoutParams
                layoutParams.height = view.width
                view.layoutParams = layoutParams
            }
        }

        return holder
    }

    override fun onBindViewHolder(holder: ListItemHolder, position: Int) {
        val item = getItem(position)
        with(holder.itemView) {
            // For collectionName Travel and videoCount 12, this shows Travel (12).
            findViewById<TextView>(R.id.tv_album_name).text = "${item.collectionName} (${item.videoCount})"
            // The tag remembers which coverPath this ImageView last loaded, so a rebind with the
            // same path skips Glide; a fresh view with a null tag and a null coverPath also skips
            // it, keeping the layout's image.
            if (!ObjectsCompat.equals(
                findViewById<ImageView>(R.id.img_album).getTag(R.id.image_tag_photo),
                    item.coverPath
                )
            ) {
                Glide.with(holder.getItemContext())
                    .load(item.coverPath)
                    .apply(RequestOptions.placeholderOf(R.drawable.friends_sends_pictures_no))
                    .into(findViewById<ImageView>(R.id.img_album))
                findViewById<ImageView>(R.id.img_album).setTag(R.id.image_tag_photo, item.coverPath)
            }
            // This is set on every bind so the click reports the item now at this position, not
            // one from an earlier bind of the recycled view.
            setOnClickListener {
                onItemClick?.invoke(item)
            }
        }
    }

    class SquareLayoutListener(private val holder: ListItemHolder) : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int,
                                    oldTop: Int, oldRight: Int, oldBottom: Int) {
            // It is removed first because changing layoutParams below triggers another layout,
            // which would otherwise call this again.
            v.removeOnLayoutChangeListener(this)

            holder.itemView.findViewById<MaterialCardView>(R.id.round_view).let { view ->
                val layoutParams = view.layoutParams
                // v is the card the listener was added to, so its measured width becomes the
                // card's height.
                layoutParams.height = v.width
                view.layoutParams = layoutParams
            }
        }
    }

}
