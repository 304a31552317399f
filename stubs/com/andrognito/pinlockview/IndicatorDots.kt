// Stand-in for PinLockView's IndicatorDots (com.andrognito.pinlockview, not on Maven Central), with the fork's setEmptyDrawable/setFillDrawable.
package com.andrognito.pinlockview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * One dot per PIN digit; the first dots are filled as digits are typed.
 */
class IndicatorDots(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Dot size and spacing are fixed here at 14 dp and 8 dp, whereas the library reads the dot
     * diameter and spacing from the view's XML attributes.
     */
    private val dotSize = (14 * resources.displayMetrics.density).toInt()
    private val dotSpacing = (8 * resources.displayMetrics.density).toInt()
    private var emptyDrawable: Drawable = oval(false)
    private var fillDrawable: Drawable = oval(true)
    private var filled = 0

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        setPinLength(4)
    }

    fun setEmptyDrawable(@DrawableRes drawableRes: Int) {
        emptyDrawable = ContextCompat.getDrawable(context, drawableRes)!!
        updateDot(filled)
    }

    fun setFillDrawable(@DrawableRes drawableRes: Int) {
        fillDrawable = ContextCompat.getDrawable(context, drawableRes)!!
        updateDot(filled)
    }

    internal fun setPinLength(pinLength: Int) {
        removeAllViews()
        for (i in 0 until pinLength) {
            val dot = View(context)
            val params = LayoutParams(dotSize, dotSize)
            params.setMargins(dotSpacing / 2, 0, dotSpacing / 2, 0)
            addView(dot, params)
        }
        updateDot(0)
    }

    /** Fills the first [length] dots. */
    internal fun updateDot(length: Int) {
        filled = length
        for (i in 0 until childCount) {
            // each dot gets its own copy, a drawable has one bounds
            val drawable = if (i < length) fillDrawable else emptyDrawable
            getChildAt(i).background = drawable.constantState?.newDrawable()?.mutate() ?: drawable
        }
    }

    private fun oval(solid: Boolean): Drawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        if (solid) setColor(Color.WHITE) else setStroke((2 * resources.displayMetrics.density).toInt(), Color.WHITE)
    }
}
