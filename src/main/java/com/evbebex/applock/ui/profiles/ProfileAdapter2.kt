/*
 * Shows profile rows in a list and reports taps on a row or its menu button through two optional
 * callbacks. Assigning profiles submits the list to ListAdapter, which diffs it against the
 * current one before rows are rebound. Rows of type 2 show a menu button and an inner horizontal
 * preview of package icons. That preview is driven by a nested adapter kept per profile title, so
 * rebinding a profile reuses the same preview adapter. Rows of other types hide the preview and
 * show the description with a lock icon.
 */
package com.evbebex.applock.ui.profiles

import android.content.pm.PackageManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.evbebex.applock.data.json.inflate2
import com.evbebex.applock.shared.model.ProfileModel
import com.evbebex.applock.ui.base.ListItemHolder
import com.evbebex.applock.util.ItemDiffCallback
import com.evbebex.applock.util.getItemContext
import com.privac.tools.applock.R
import kotlin.math.min

class ProfileAdapter2 : ListAdapter<ProfileModel, ListItemHolder>(ItemDiffCallback<ProfileModel>()) {
    /**
     * Receives the position captured when the row was last bound, together with the bound model.
     */
    var itemClickListener: ((position: Int, profileModel: ProfileModel) -> Unit)? = null
    var menuClickListener: ((view: View, position: Int, profileModel: ProfileModel) -> Unit)? = null
    /**
     * Keyed by profile title, so two profiles with the same title share one preview adapter;
     * entries are only added, never removed here.
     */
    private val subAdapters = HashMap<String, PackagePreviewAdapter>()

    /**
     * Passing null to submitList empties the list, so a null assignment clears all rows.
     */
    var profiles: List<ProfileModel>? = emptyList()
        set(value) {
            field = value
            submitList(field)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemHolder {
        return ListItemHolder(parent.inflate2(R.layout.item_profile))
    }

    override fun onBindViewHolder(holder: ListItemHolder, position: Int) {
        val item = getItem(position)
        // Holders are recycled, so every bind replaces these listeners with ones capturing the
        // current item and position.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(position, item)
        }
        // Returning true consumes every touch on the preview, so the inner list does not scroll
        // and lifting a touch on it acts as a row click.
        holder.itemView.findViewById<RecyclerView>(R.id.recycler_view).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) itemClickListener?.invoke(position, item)
            true
        }
        holder.itemView.findViewById<ImageView>(R.id.btn_menu).setOnClickListener { view ->
            menuClickListener?.invoke(view, position, item)
        }
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.title
        holder.itemView.findViewById<TextView>(R.id.tv_desc).text = item.desc
        // Each branch sets every view's visibility and icon, because a recycled holder may still
        // show another row type's state.
        when (item.type) {
            2 -> {
                holder.itemView.findViewById<TextView>(R.id.tv_desc).visibility = View.GONE
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.btn_menu).visibility = View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.img_icon)
                    .setImageResource(R.drawable.ic_person)
                val recyclerView = holder.itemView.findViewById<RecyclerView>(R.id.recycler_view)
                // The title is required for type 2 rows; a null title throws here.
                val adapter = getOrCreateSubAdapter(item.title!!)
                val items = item.pkgs
                // Caps the preview at ten icons: 25 packages give the first 10, 4 give all 4, and
                // null pkgs submits null, which shows an empty preview.
                adapter.packageNames = items?.subList(0, min(10, items.size))
                recyclerView.adapter = adapter
            }
            0 -> {
                holder.itemView.findViewById<TextView>(R.id.tv_desc).visibility = View.VISIBLE
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view).visibility =
                    View.GONE
                // Detaches any preview adapter left from a type 2 row that this holder showed
                // before.
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view).adapter = null
                holder.itemView.findViewById<ImageView>(R.id.btn_menu).visibility = View.GONE
                holder.itemView.findViewById<ImageView>(R.id.img_icon)
                    .setImageResource(R.drawable.ic_lock_outline)
            }
            else -> {
                holder.itemView.findViewById<TextView>(R.id.tv_desc).visibility = View.VISIBLE
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view).visibility =
                    View.GONE
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view).adapter = null
                holder.itemView.findViewById<ImageView>(R.id.btn_menu).visibility = View.GONE
                holder.itemView.findViewById<ImageView>(R.id.img_icon)
                    .setImageResource(R.drawable.ic_lock_open)
            }
        }
    }

    /**
     * Returns the cached preview adapter for the title, creating and storing one on the first
     * request.
     */
    private fun getOrCreateSubAdapter(title: String): PackagePreviewAdapter {
        val adapter = subAdapters[title]
        if (adapter == null) {
            val newAdapter = PackagePreviewAdapter()
            subAdapters[title] = newAdapter
            return newAdapter
        }
        return adapter
    }

    /**
     * Turns package names into small app icons; two items are the same only when the strings are
     * equal.
     */
    class PackagePreviewAdapter :
        ListAdapter<String, ListItemHolder>(object : ItemDiffCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(
                oldItem: String,
                newItem: String
            ): Boolean = oldItem == newItem
        }) {

        var packageNames: List<String>? = emptyList()
            set(value) {
                field = value
                submitList(field)
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemHolder {
            return ListItemHolder(parent.inflate2(R.layout.item_small_icon))
        }

        override fun onBindViewHolder(holder: ListItemHolder, position: Int) {
            val item = getItem(position)
            try {
                // The tag holds the package last loaded into this ImageView, so rebinding the same
                // package skips a new Glide request.
                if (holder.itemView.findViewById<ImageView>(R.id.img_small_icon)
                        .getTag(R.id.image_tag_photo) != item
                ) {
                    // getApplicationInfo throws for a package that is not installed; the catch
                    // below then skips setTag, so a later bind tries again.
                    Glide.with(holder.itemView)
                        .load(
                            holder.getItemContext().packageManager.getApplicationInfo(
                                item,
                                PackageManager.GET_META_DATA
                            )
                        )
                        .apply(RequestOptions.placeholderOf(android.R.drawable.sym_def_app_icon))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.itemView.findViewById<ImageView>(R.id.img_small_icon))
                    // Recorded only after the request was started without throwing.
                    holder.itemView.findViewById<ImageView>(R.id.img_small_icon)
                        .setTag(R.id.image_tag_photo, item)
                }
            } catch (e: Exception) {
            } catch (e: OutOfMemoryError) {
            }
        }
    }
}
