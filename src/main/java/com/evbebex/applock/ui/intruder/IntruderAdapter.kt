/*
 * Shows a mixed list of date headers and intruder photos, with one layout per item type. Assigning
 * items submits the list to ListAdapter diffing and keeps it for direct indexing. Photo cards are
 * made 1.33 times as tall as they are wide: at once if already measured, otherwise by a one-shot
 * layout listener. Binding loads each photo by file path and forwards clicks to clickListener.
 */
package com.evbebex.applock.ui.intruder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.evbebex.applock.data.json.inflate2
import com.evbebex.applock.shared.model.intruder.Intruder
import com.evbebex.applock.ui.base.ListItemHolder
import com.evbebex.applock.util.ItemDiffCallback
import com.privac.tools.applock.R
import kotlinx.android.synthetic.main.item_intr_grid.view.*
import kotlinx.android.synthetic.main.item_intr_header.view.*

class IntruderAdapter : ListAdapter<Any, ListItemHolder>(ItemDiffCallback()) {

    // Read at click time, so it may be set after the adapter is attached.
    var clickListener: ((Intruder) -> Unit)? = null

    // Setting this also submits the list, and the stored list lets other code index items by
    // position.
    var items: List<Any>? = emptyList()
        set(value) {
            field = value
            submitList(value)
        }

    override fun getItemViewType(position: Int): Int {
        // Type 0 is a header row; anything else, including Intruder, uses type 1.
        return when (getItem(position)) {
            is DateHeader -> 0
            else -> 1
        }
    }


    // Widened to public so code outside the adapter can read items.
    public override fun getItem(position: Int): Any = super.getItem(position)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemHolder {
        return when (viewType) {
            0 -> ListItemHolder(parent.inflate2(R.layout.item_intr_header))
            else -> ListItemHolder(parent.inflate2(R.layout.item_intr_grid)).apply {
                itemView.card_view.let { cardView ->
                    if (cardView.isLaidOut && !cardView.isLayoutRequested) {//已经测量过了
                        with(cardView.layoutParams) {
                            // A 300-pixel-wide card becomes 399 pixels tall.
                            height = (cardView.width.toFloat() * 1.33).toInt()
                            cardView.layoutParams = this
                        }
                    } else {
                        cardView.addOnLayoutChangeListener(CardSizeListener(this))
                    }
                }
            }
        }
    }

    // 监听尺寸变化设置图片高度
    class CardSizeListener(private val holder: ListItemHolder) :
        View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            // Removed first so each card's height is set only once.
            view.removeOnLayoutChangeListener(this)
            val cardView = holder.itemView.card_view
            with(cardView.layoutParams) {
                height = (cardView.width.toFloat() * 1.33).toInt()
                cardView.layoutParams = this
            }
        }

    }

    override fun onBindViewHolder(holder: ListItemHolder, position: Int) {
        when (val item = getItem(position)) {
            is Intruder -> holder.run {
                // Memory and disk caches are both skipped, so each bind reads the file again.
                Glide.with(itemView).load(item.photoFilePath).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(itemView.img)
                itemView.setOnClickListener { clickListener?.invoke(item) }
            }
            is DateHeader -> holder.run {
                itemView.tv_date.text = item.date
            }
        }
    }
}
