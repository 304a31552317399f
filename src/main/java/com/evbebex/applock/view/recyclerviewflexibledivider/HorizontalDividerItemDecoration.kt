/*
 * Reserves size px below each row except the last in getItemOffsets, and paints the line into that
 * gap in onDraw. Both use isLast, so space and line always match. The Builder defaults to 1 px, no
 * margin and colour 0, which is fully transparent.
 */
package com.evbebex.applock.view.recyclerviewflexibledivider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A horizontal line of [size] px under every row but the last, inset by [margin] px on both sides.
 */
class HorizontalDividerItemDecoration private constructor(
    private val size: Int,
    private val margin: Int,
    @ColorInt color: Int
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the bottom is offset, so the last row gets no extra space.
        if (!isLast(view, parent)) outRect.set(0, 0, 0, size)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLast(child, parent)) continue
            // The bottom margin and translationY are added so the line follows rows that are
            // moving in an animation.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin +
                child.translationY.toInt()
            c.drawRect(
                (parent.paddingLeft + margin).toFloat(), top.toFloat(),
                (parent.width - parent.paddingRight - margin).toFloat(), (top + size).toFloat(), paint
            )
        }
    }

    private fun isLast(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // Example: with 5 items, positions 0 to 3 get a line and 4 does not; views with no adapter
        // position, such as ones being removed, get none.
        return position == RecyclerView.NO_POSITION || position >= count - 1
    }

    class Builder(private val context: Context) {
        private var size = 1
        private var margin = 0
        private var color = 0

        fun marginResId(@DimenRes marginRes: Int) = apply {
            // The dimension is converted to whole pixels.
            margin = context.resources.getDimensionPixelSize(marginRes)
        }

        fun size(size: Int) = apply { this.size = size }

        fun color(@ColorInt color: Int) = apply { this.color = color }

        fun build() = HorizontalDividerItemDecoration(size, margin, color)
    }
}
