/*
 * Draws three concentric accent-coloured rings, the outer ones fainter, sized from the smaller
 * side of the view; the drawing is static.
 */
package com.evbebex.applock.view.rippleView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.privac.tools.applock.R

/**
 * A ripple mark drawing attention to the view beneath it: rings around the centre, fading out
 * towards the edge.
 */
class ShapeRipple @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, R.color.colorAccent)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = minOf(width, height) / 2f
        if (radius <= 0f) return
        // Example: a 90 px square gives radius 45 and a stroke 7.5 px wide.
        paint.strokeWidth = radius / RINGS / 2f
        for (ring in 1..RINGS) {
            // The rings get alpha 191, 127 and 63 from the inside out.
            paint.alpha = 255 * (RINGS - ring + 1) / (RINGS + 1)
            // Subtracting half the stroke keeps the outer ring inside the view: 45 - 3.75 puts its
            // outer edge at 45.
            canvas.drawCircle(width / 2f, height / 2f, radius * ring / RINGS - paint.strokeWidth / 2f, paint)
        }
    }

    private companion object {
        const val RINGS = 3
    }
}
