/*
 * Shows photo folders as a grid of square cards, each with the folder name, its photo count and a
 * cover image loaded by Glide. A new list comes in through the items setter and is passed to
 * ListAdapter for diffing. onCreateViewHolder makes each card square, either at once or through a
 * one-shot layout listener once the card has a width. onBindViewHolder fills the text, loads the
 * cover only when its path has changed, and sends taps to itemClickListener, which the owner sets.
 */
package com.evbebex.applock.ui.hidephoto.image

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.card.MaterialCardView
import com.evbebex.applock.data.json.inflate2
import com.evbebex.applock.shared.model.hidephoto.PhotoFolder
import com.evbebex.applock.ui.base.ListItemHolder
import com.evbebex.applock.util.ItemDiffCallback
import com.privac.tools.applock.R

class HidePhotoAdapter : ListAdapter<PhotoFolder, ListItemHolder>(ItemDiffCallback<PhotoFolder>()) {

    /**
     * Setting this passes the list to submitList, so ListAdapter diffs it against the previous
     * list; null clears the grid.
     */
    var items: List<PhotoFolder>? = emptyList()
        set(value) {
            field = value
            submitList(value)
        }

    /**
     * Called with the bound folder when its card is tapped; taps do nothing while this is null.
     */
    var itemClickListener: ((PhotoFolder) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ListItemHolder {
        val viewHolder = ListItemHolder(parent.inflate2(R.layout.item_hide_album_photo))
        val itemView = viewHolder.itemView
        val roundView = itemView.findViewById<MaterialCardView>(R.id.round_view)
        // Keep the card square: height follows the laid-out width
        if (ViewCompat.isLaidOut(roundView) && !roundView.isLayoutRequested) {
            itemView.findViewById<MaterialCardView>(R.id.round_view).updateLayoutParams {
                height = roundView.width
            }
        } else {
            // The card has not been measured yet, so its width is not known; the listener copies
            // the width into the height after the first layout.
            roundView.addOnLayoutChangeListener(
                SquareLayoutListener(
                    viewHolder
                )
            )
        }
        return viewHolder
    }

    override fun onBindViewHolder(
        holder: ListItemHolder,
        position: Int
    ) {
        val item = getItem(position)
        val itemView = holder.itemView

        // For example, a folder named Trip with 12 photos shows "Trip (12)".
        itemView.findViewById<TextView>(R.id.tv_album_name).text =
            item.collectionName + " (${item.photoCount})"

        val imgAlbum = itemView.findViewById<ImageView>(R.id.img_album)

        // The tag holds the path last requested for this ImageView, so rebinding a recycled view
        // to the same cover skips a new load and its cross-fade. A different path starts a load,
        // and the placeholder shows until the image arrives.
        if (item.coverPath != imgAlbum.getTag(R.id.image_tag_photo)) {
            try {
                Glide.with(itemView)
                    .load(item.coverPath)
                    .apply(RequestOptions.placeholderOf(R.drawable.friends_sends_pictures_no))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imgAlbum)
            } catch (e: Exception) {
            } catch (e: OutOfMemoryError) {
            }
            // The tag is set after the load attempt, so it records the path even when the load
            // threw.
            imgAlbum.setTag(R.id.image_tag_photo, item.coverPath)
        }

        // The listener is replaced on every bind so that it captures this item and not the one
        // from the view's earlier use.
        itemView.setOnClickListener { itemClickListener?.invoke(item) }
    }

    /**
     * Squares the card once, after its first layout gives it a real width.
     */
    private class SquareLayoutListener(
        private val holder: ListItemHolder
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Removed first so that resizing the card, which triggers another layout, does not
            // call this again.
            v.removeOnLayoutChangeListener(this)
            holder.itemView.findViewById<MaterialCardView>(R.id.round_view).updateLayoutParams {
                height = v.width
            }

        }
    }
}
