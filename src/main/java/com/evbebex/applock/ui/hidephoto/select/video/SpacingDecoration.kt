/*
 * Pads every RecyclerView item with the spacing on its left and right, twice that above, and
 * nothing below.
 */
package com.evbebex.applock.ui.hidephoto.select.video

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evbebex.commonutil.DensityUtil

internal class SpacingDecoration : RecyclerView.ItemDecoration() {

    /**
     * Starts at 4dp in pixels; for example, 8px gives 8 left and right and 16 on top.
     */
    var spacing = DensityUtil.dp2px(4f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) = outRect.set(
        spacing,
        2 * spacing,
        spacing,
        0
    )

}
