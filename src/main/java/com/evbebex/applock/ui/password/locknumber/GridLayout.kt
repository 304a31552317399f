/*
 * Splits the size its parent offers into equal cells and forces every child to exactly one cell:
 * child i goes to column i % columns and row i / columns. measure and layout both derive the cell
 * from the current size, padding, margin and column count, so changing columns or margin only
 * needs a new layout. The mode of the measure specs is ignored; the view takes the offered size as
 * it is.
 */
package com.evbebex.applock.ui.password.locknumber

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * Lays the adapter's views out in rows of [setColums] equal cells, [setMargin] pixels apart. The
 * views are created in index order as soon as the adapter is set.
 */
class GridLayout : ViewGroup {

    interface GridAdapter {
        fun createView(index: Int): View

        fun getCount(): Int
    }

    private var columns = 1
    private var margin = 0

    constructor(context: Context) : super(context)

    fun setGridAdapter(adapter: GridAdapter) {
        removeAllViews()
        // getCount is read once, and any views from an earlier adapter are removed first.
        for (index in 0 until adapter.getCount()) {
            addView(adapter.createView(index))
        }
    }

    fun setColums(columns: Int) {
        // Zero or negative counts become 1, which keeps rows and cellWidth from dividing by zero.
        this.columns = if (columns > 0) columns else 1
        requestLayout()
    }

    fun setMargin(margin: Int) {
        this.margin = margin
        requestLayout()
    }

    /**
     * Rounds up: 10 children in 3 columns give (10 + 2) / 3 = 4 rows.
     */
    private fun rows(): Int = (childCount + columns - 1) / columns

    /**
     * Example: width 330, no padding, margin 15, 3 columns gives (330 - 30) / 3 = 100 px a cell;
     * any remainder is left empty at the right edge.
     */
    private fun cellWidth(width: Int): Int = (width - paddingLeft - paddingRight - margin * (columns - 1)) / columns

    private fun cellHeight(height: Int): Int {
        val rows = rows()
        // With no children there are no rows, so the division is skipped and the cell height is 0.
        return if (rows == 0) 0 else (height - paddingTop - paddingBottom - margin * (rows - 1)) / rows
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // Padding and margins larger than the view would give a negative size, which is not a
        // valid exact spec.
        val cellW = cellWidth(width).coerceAtLeast(0)
        val cellH = cellHeight(height).coerceAtLeast(0)
        for (i in 0 until childCount) {
            getChildAt(i).measure(
                MeasureSpec.makeMeasureSpec(cellW, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(cellH, MeasureSpec.EXACTLY)
            )
        }
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val cellW = cellWidth(r - l).coerceAtLeast(0)
        val cellH = cellHeight(b - t).coerceAtLeast(0)
        for (i in 0 until childCount) {
            // Example: with 3 columns, child 4 sits in column 1 of row 1, one cell plus one margin
            // in from the left padding.
            val left = paddingLeft + (i % columns) * (cellW + margin)
            val top = paddingTop + (i / columns) * (cellH + margin)
            getChildAt(i).layout(left, top, left + cellW, top + cellH)
        }
    }
}
