/*
 * Shows each LockerTheme as a RecyclerView row with a preview image and reports taps through
 * onItemClick. setItems stores the list reference and also passes it to ListAdapter's diffing, so
 * getItems returns the last list given, while binding reads the adapter's current list through
 * getItem. Glide loads the preview either from a storage reference or straight from previewUrl,
 * depending on sourceType.
 */
package com.evbebex.applock.ui.theme

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.Glide
import com.google.firebase.storage.FirebaseStorage
import com.evbebex.applock.data.json.inflate2
import com.evbebex.applock.shared.model.theme.LockerTheme
import com.evbebex.applock.ui.base.ListItemHolder
import com.evbebex.applock.util.ItemDiffCallback
import com.privac.tools.applock.R
import kotlinx.android.synthetic.main.item_theme.view.*

class ThemeAdapter : ListAdapter<LockerTheme, ListItemHolder>(ItemDiffCallback()) {
    // Mirrors the last argument to setItems, null included; rendering never reads this field.
    private var items: List<LockerTheme>? = emptyList()
    var onItemClick: ((LockerTheme) -> Unit)? = null
    fun getItems(): List<LockerTheme>? {
        return items
    }

    fun setItems(items: List<LockerTheme>?) {
        this.items = items
        submitList(items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemHolder {
        return ListItemHolder(parent.inflate2(R.layout.item_theme))
    }

    override fun onBindViewHolder(holder: ListItemHolder, position: Int) {
        val item: LockerTheme = getItem(position)
        // The listener captures the item bound at this moment, so a rebind replaces it with the
        // new position's item.
        holder.itemView.setOnClickListener(View.OnClickListener {
            onItemClick?.invoke(item)
        })
        // When sourceType equals 2, previewUrl is resolved as a child path of the default bucket's
        // root reference, and that load skips Glide's memory cache.
        if (item.sourceType == 2) {
            // Preview stored in Firebase Storage
            Glide.with(holder.itemView)
                .load(FirebaseStorage.getInstance().getReference().child(item.previewUrl))
                .skipMemoryCache(true)
                .into(holder.itemView.img)
        } else {
            Glide.with(holder.itemView).load(item.previewUrl)
                .into(holder.itemView.img)
        }
    }
}
