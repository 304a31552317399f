/*
 * Binds hidden notifications to rows of one layout, showing title, text, post time and the posting
 * app's icon. setItems swaps in a whole list and redraws everything, and getItem guards reads
 * against a missing list or an out-of-range position. Row taps go to itemClickListener.
 * onItemClick, the ItemListener entry point, looks the row up and goes to selectListener instead.
 */
package com.evbebex.applock.ui.notification

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.text.format.DateFormat
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evbebex.applock.data.json.inflate2
import com.evbebex.applock.shared.model.notification.HiddenNotification
import com.evbebex.applock.ui.base.ListItemHolder
import com.evbebex.applock.util.getItemContext
import com.privac.tools.applock.R
import java.text.SimpleDateFormat
import java.util.Locale

class NotificationAdapter : RecyclerView.Adapter<ListItemHolder>(), ItemListener {

    var selectListener: ((HiddenNotification) -> Unit)? = null

    private var items: List<HiddenNotification>? = null

    var itemClickListener: ((HiddenNotification) -> Unit)? = null

    fun getItem(position: Int): HiddenNotification? {
        // Returns null instead of throwing when no list has been set yet or the position is past
        // the end.
        return if (items != null && items!!.size > position) items!![position] else null
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // isHeaderEnabled always returns false, so every row reports VIEW_TYPE_DETAILED, and
        // onCreateViewHolder inflates the same layout whatever the type.
        return if (isHeaderEnabled()) VIEW_TYPE_PLAIN else VIEW_TYPE_DETAILED
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemHolder {
        return ListItemHolder(
            parent.inflate2(
                R.layout.item_app_noti_info
            )
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ListItemHolder, position: Int) {
        val context = holder.getItemContext()
        val item = getItem(position)
        item!!
        holder.itemView.run {
            // An empty or missing title falls back to the app's label, or to the raw package name
            // when the label lookup fails.
            if (item.title.isNullOrEmpty())
                findViewById<TextView>(R.id.tv_title).text = appNameOf(context, item.packageName)
            else
                findViewById<TextView>(R.id.tv_title).text = item.title
            findViewById<TextView>(R.id.tv_desc).text = item.desc
            // The clock follows the device's 24-hour setting: a post at 14:05 shows as 14:05, and
            // otherwise as 02:05 with no AM/PM marker.
            findViewById<TextView>(R.id.img_postTime).text = SimpleDateFormat(
                if (DateFormat.is24HourFormat(context)) "HH:mm" else "hh:mm",
                Locale.getDefault()
            ).format(
                item.postTime
            )
            // getApplicationInfo throws NameNotFoundException for an uninstalled package; the
            // catch leaves the icon view as it was, and an OutOfMemoryError is swallowed as well.
            try {
                Glide.with(context)
                    .load(context.packageManager.getApplicationInfo(item.packageName, PackageManager.GET_META_DATA))
                    .apply(RequestOptions.placeholderOf(android.R.drawable.sym_def_app_icon))
                    .into(findViewById<ImageView>(R.id.img_icon))
            } catch (ignored: Exception) {
            } catch (ignored: OutOfMemoryError) {
            }
        }
        // The listener is read at tap time, so an itemClickListener set after binding still takes
        // effect.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(item)
        }
    }

    fun setItems(items: List<HiddenNotification>) {
        this.items = items
        // This is a full refresh with no diffing, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onItemMoved(fromPos: Int, toPos: Int) {

    }

    override fun onItemClick(position: Int) {
        val item = getItem(position)
        if (item != null) {
            selectListener?.invoke(item)
        }
    }

    // The notification's app label; the package name when the app is gone.
    private fun appNameOf(context: Context, packageName: String?): CharSequence? = try {
        // packageName!! throws on null, and the catch then returns that null.
        context.packageManager.getApplicationLabel(context.packageManager.getApplicationInfo(packageName!!, 0))
    } catch (e: Exception) {
        packageName
    }

    private fun isHeaderEnabled(): Boolean {
        return false
    }

    companion object {
        private const val VIEW_TYPE_PLAIN = 0
        private const val VIEW_TYPE_DETAILED = 1
    }
}
