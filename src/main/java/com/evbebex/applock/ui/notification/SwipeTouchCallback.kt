/*
 * ItemTouchHelper callback that allows vertical drags and horizontal swipes and forwards both to
 * an ItemListener. With long-press drag turned off, a drag starts only through an explicit
 * ItemTouchHelper.startDrag call.
 */
package com.evbebex.applock.ui.notification

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class SwipeTouchCallback(private val adapter: ItemListener) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
        makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        )

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Returning true tells ItemTouchHelper that the move has been applied.
        adapter.onItemMoved(source.adapterPosition, target.adapterPosition)
        return true
    }

    /**
     * A swipe in either direction is reported as onItemClick for the swiped position.
     */
    override fun onSwiped(
        viewHolder: RecyclerView.ViewHolder,
        direction: Int
    ) = adapter.onItemClick(viewHolder.adapterPosition)

    override fun isItemViewSwipeEnabled() = true

    override fun isLongPressDragEnabled() = false
}
