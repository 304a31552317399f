/*
 * Feeds AppModel rows to a RecyclerView and filters them by app name. sourceModels holds the full
 * list, and setting it reruns the filter with the last query. The filter's result is written to
 * items, which hands it to the ListAdapter for diffing. Binding loads each app icon with Glide and
 * tags the view so it does not reload the same icon. A tap reports the row's current position to
 * onItemClick. toggleSelection flips a model in place, and because filtered rows are the same
 * objects as in sourceModels, getPackageNames sees the change.
 */
package com.evbebex.applock.ui.search

import android.content.pm.PackageManager
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.evbebex.applock.data.json.inflate2
import com.evbebex.applock.shared.model.AppModel
import com.evbebex.applock.ui.base.ListItemHolder
import com.evbebex.applock.util.ItemDiffCallback
import com.evbebex.applock.util.getItemContext
import com.privac.tools.applock.R

internal class AppSearchAdapter : ListAdapter<AppModel, ListItemHolder>(ItemDiffCallback()), Filterable {

    internal var onItemClick: ((Int, AppModel) -> Unit)? = null
    /**
     * Holds the last non-blank query in its original case, or null when the query is blank, so a
     * new source list can be filtered the same way.
     */
    internal var searchQuery: String? = null
    internal var items: List<AppModel>? = emptyList()
        set(value) {
            field = value
            // submitList diffs the new list against the old one with ItemDiffCallback, and a null
            // list clears the rows.
            submitList(value)
        }

    internal var sourceModels: List<AppModel>? = null
        set(value) {
            field = value
            // Reapplies the current query, so new data arriving while the user has typed "ma"
            // still shows only matching apps.
            filter.filter(searchQuery)
        }

    override fun getFilter(): Filter {

        // A new Filter object is built on every call.
        return object : Filter() {

            override fun performFiltering(charSequence: CharSequence?): FilterResults {

                val results = FilterResults()
                // A null, empty or whitespace-only query shows the whole source list.
                if (charSequence != null && charSequence.toString().trim().isNotEmpty()) {
                    // Matching lowercases both sides and tests containment, so "Ma" matches an app
                    // named "Gmail".
                    val filterString = charSequence.toString().toLowerCase()
                    this@AppSearchAdapter.searchQuery = charSequence.toString()
                    val appModels = ArrayList<AppModel>()
                    for (model in sourceModels.orEmpty()) {
                        val nameToLowercase = model.appName.toLowerCase()
                        if (nameToLowercase.contains(filterString)) {
                            appModels.add(model)
                        }
                    }
                    results.values = appModels
                    results.count = appModels.size
                } else {
                    this@AppSearchAdapter.searchQuery = null
                    // This stays null if no source list has arrived yet.
                    results.values = sourceModels
                    results.count = if (sourceModels != null) sourceModels!!.size else 0
                }
                return results
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                val items = filterResults?.values
                // If values is not a List, the safe cast yields null and the list is cleared.
                this@AppSearchAdapter.items = items as? List<AppModel>
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemHolder {
        return ListItemHolder(parent.inflate2(R.layout.item_profiles_app, false))
    }

    override fun onBindViewHolder(holder: ListItemHolder, position: Int) {
        val model = getItem(position)
        with(holder.itemView) {
            try {
                // The tag holds the package whose icon is already loaded into this view.
                val currentTag = findViewById<ImageView>(R.id.img_logo).getTag(R.id.image_tag_photo)
                // Skips the Glide request when this recycled view already shows this package's
                // icon.
                if (currentTag != model.packageName) {
                    Glide.with(holder.itemView)
                            .load(holder.getItemContext().packageManager.getApplicationInfo(model.packageName, PackageManager.GET_META_DATA))
                            .apply(RequestOptions.placeholderOf(android.R.drawable.sym_def_app_icon))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(findViewById<ImageView>(R.id.img_logo))
                    findViewById<ImageView>(R.id.img_logo).setTag(R.id.image_tag_photo, model.packageName)
                }
            } catch (e: Exception) {
            } catch (e: OutOfMemoryError) {
            }
            // The name, lock icon and click listener are bound even when the icon load failed
            // above.
            findViewById<TextView>(R.id.tv_app_name).text=model.appName
            // A selected app shows the green closed lock, and an unselected one the open lock.
            findViewById<ImageView>(R.id.img_tag).setImageResource(if (model.isSelected) R.drawable.ic_lock_green else R.drawable.ic_lock_open_green)
            setOnClickListener {
                // The position is read at click time, not bind time, because rows can move after a
                // new list is diffed; NO_POSITION means the row is being removed.
                val currentPosition = holder.adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) onItemClick?.invoke(currentPosition, model)
            }
        }
    }

    /**
     * The model is changed in place, so the row must be redrawn explicitly.
     */
    fun toggleSelection(position: Int) {
        getItem(position).switchSelect()
        notifyItemChanged(position)
    }

    fun getPackageNames(): List<String>? {
        // Returns the selected packages of the whole source list, not only of the filtered rows,
        // and null before data arrives.
        return sourceModels?.filter { it.isSelected }?.map{it.packageName}
    }
}
