/*
 * A text view that underlines its text, set up once during construction; a failure there is
 * printed and the view stays usable.
 */
package com.evbebex.ad.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 带下划线的TextView
 */
class UnderlineTextVIew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    init {
        setupPaint()
    }

    /**
     * 设置画笔效果
     */
    private fun setupPaint() {
        try {
            paint.isAntiAlias = true
            // This assigns the whole flag set rather than adding to it, so the underline flag
            // replaces any earlier paint flags.
            paintFlags = Paint.UNDERLINE_TEXT_FLAG
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
