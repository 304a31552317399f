/*
 * Draws its shape through a StateListDrawable of two GradientDrawables, whose colour and radius
 * applyShape sets. A morph animates width, height, radius and colour from the last applied values
 * to the target, writing layout params on every frame. In progress mode, onDraw paints a rounded
 * fill under the text. color and cornerRadius record the latest frame, so a new morph continues
 * from where an interrupted one stopped.
 */
package com.evbebex.applock.view.morphingbutton

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatButton

/**
 * A button that morphs (size, corner radius, colour, text) into the shape [Params] describe, and
 * into a linear progress bar whose filled part [setProgress] sets (0..100).
 */
class MorphingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    /** The target of a morph, built with chained calls from [create]. */
    class Params private constructor() {
        /**
         * The width and height values go into layout params unchanged and are pixels; duration is
         * in milliseconds, and 0 or less applies the shape at once.
         */
        var cornerRadius = 0
        var width = 0
        var height = 0
        var color = 0
        var colorPressed = 0
        var duration = 0
        var text: String? = null

        fun cornerRadius(cornerRadius: Int) = apply { this.cornerRadius = cornerRadius }
        fun width(width: Int) = apply { this.width = width }
        fun height(height: Int) = apply { this.height = height }
        fun color(color: Int) = apply { this.color = color }
        fun colorPressed(colorPressed: Int) = apply { this.colorPressed = colorPressed }
        fun duration(duration: Int) = apply { this.duration = duration }
        fun text(text: String?) = apply { this.text = text }

        companion object {
            fun create() = Params()
        }
    }

    private val normalDrawable = GradientDrawable()
    private val pressedDrawable = GradientDrawable()
    /**
     * The colour and radius last applied; morphTo starts from these.
     */
    private var color = 0
    private var cornerRadius = 0f
    private var touchBlocked = false
    private var animator: ValueAnimator? = null

    private var progressMode = false
    private var progress = 0
    private var progressColor = 0
    private var progressRadius = 0f
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressRect = RectF()

    init {
        background = StateListDrawable().apply {
            // StateListDrawable uses the first matching entry, and the empty state set matches
            // everything, so the pressed entry must come first.
            addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
            addState(intArrayOf(), normalDrawable)
        }
    }

    /** Morphs into the button [params] describe (at once when its duration is 0). */
    fun morph(params: Params) {
        progressMode = false
        // The text changes at the start of the morph, not after it ends.
        morphTo(params.width, params.height, params.cornerRadius.toFloat(), params.color, params.colorPressed, params.duration)
        params.text?.let { text = it }
    }

    /**
     * Morphs into a progress bar of [width] x [height]: a track of [color] with corner [radius],
     * filled from the left in [progressColor] as [setProgress] says.
     */
    fun morphToProgress(color: Int, progressColor: Int, radius: Int, width: Int, height: Int, duration: Int) {
        this.progressColor = progressColor
        progressRadius = radius.toFloat()
        // The bar starts empty until setProgress is called.
        progress = 0
        progressMode = true
        // The track colour is used for both states, so pressing the bar does not change its
        // colour.
        morphTo(width, height, radius.toFloat(), color, color, duration)
    }

    /** The filled part of the progress bar, in percent. */
    fun setProgress(progress: Int) {
        // Out-of-range values are clamped: 150 becomes 100, -5 becomes 0.
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    /** Touches (and clicks) are swallowed until [unblockTouch]. */
    fun blockTouch() {
        touchBlocked = true
    }

    fun unblockTouch() {
        touchBlocked = false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The event is consumed while blocked, so no press state or click happens.
        return if (touchBlocked) true else super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        // Returning false means no click listener runs while blocked.
        return if (touchBlocked) false else super.performClick()
    }

    override fun onDraw(canvas: Canvas) {
        if (progressMode && progress > 0) {
            progressPaint.color = progressColor
            // Example: width 200 at 30 percent fills 60 px; it is drawn before super so the text
            // stays on top.
            progressRect.set(0f, 0f, width * progress / 100f, height.toFloat())
            canvas.drawRoundRect(progressRect, progressRadius, progressRadius, progressPaint)
        }
        super.onDraw(canvas)
    }

    private fun morphTo(toWidth: Int, toHeight: Int, toRadius: Float, toColor: Int, toPressed: Int, duration: Int) {
        // Cancelling stops the old frames from fighting the new morph, which starts from the last
        // frame applied.
        animator?.cancel()
        pressedDrawable.setColor(toPressed)
        val params = layoutParams
        // Before the first layout, width is 0; starting from the target avoids growing out of
        // nothing.
        val fromWidth = if (width > 0) width else toWidth
        val fromHeight = if (height > 0) height else toHeight
        val fromRadius = cornerRadius
        val fromColor = color
        // Without layout params there is no size to animate, so the target shape is applied at
        // once.
        if (duration <= 0 || params == null) {
            applyShape(toWidth, toHeight, toRadius, toColor)
            return
        }
        val evaluator = ArgbEvaluator()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration.toLong()
            addUpdateListener {
                val f = it.animatedFraction
                applyShape(
                    (fromWidth + (toWidth - fromWidth) * f).toInt(),
                    (fromHeight + (toHeight - fromHeight) * f).toInt(),
                    fromRadius + (toRadius - fromRadius) * f,
                    evaluator.evaluate(f, fromColor, toColor) as Int
                )
            }
            start()
        }
    }

    private fun applyShape(width: Int, height: Int, radius: Float, color: Int) {
        this.color = color
        cornerRadius = radius
        normalDrawable.setColor(color)
        normalDrawable.cornerRadius = radius
        pressedDrawable.cornerRadius = radius
        // Assigning layoutParams again requests a layout so the new size takes effect; without
        // params only colour and radius change.
        layoutParams?.let {
            it.width = width
            it.height = height
            layoutParams = it
        }
        invalidate()
    }
}
