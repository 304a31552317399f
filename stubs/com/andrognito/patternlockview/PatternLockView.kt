// Stand-in for PatternLockView (com.andrognito.patternlockview, not on Maven Central): a 3x3 grid of dots; a drag over it draws a pattern that is reported to the listeners.
package com.andrognito.patternlockview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import com.andrognito.patternlockview.listener.PatternLockViewListener
import kotlin.math.abs
import kotlin.math.min

/**
 * Here the attribute set only reaches View, so the library's own XML attributes (colors, sizes,
 * dot count) are never read. Their defaults hold until the setters change them.
 */
class PatternLockView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    class Dot(val row: Int, val column: Int)

    object PatternViewMode {
        const val CORRECT = 0
        const val AUTO_DRAW = 1
        const val WRONG = 2
    }

    /** Lines between the dots are not drawn. */
    var isInStealthMode = false
        set(value) {
            field = value
            invalidate()
        }

    /** Adding a dot gives haptic feedback. */
    var isTactileFeedbackEnabled = true

    /**
     * The grid is always 3x3 in this stub, whereas the library takes the dot count from the view's
     * XML attributes.
     */
    val dotCount: Int get() = DOT_COUNT

    private val listeners = ArrayList<PatternLockViewListener>()
    private val pattern = ArrayList<Dot>()
    private val selected = Array(DOT_COUNT) { BooleanArray(DOT_COUNT) }
    private var viewMode = PatternViewMode.CORRECT
    private var normalStateColor = Color.WHITE
    private var wrongStateColor = Color.RED
    private var inProgress = false
    private var touchX = 0f
    private var touchY = 0f
    private val density = resources.displayMetrics.density
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * density
        strokeCap = Paint.Cap.ROUND
    }

    fun addPatternLockListener(listener: PatternLockViewListener) {
        listeners.add(listener)
    }

    fun setViewMode(mode: Int) {
        viewMode = mode
        invalidate()
    }

    fun setNormalStateColor(color: Int) {
        normalStateColor = color
        invalidate()
    }

    fun setWrongStateColor(color: Int) {
        wrongStateColor = color
        invalidate()
    }

    fun clearPattern() {
        resetPattern()
        listeners.forEach { it.onCleared() }
    }

    private fun resetPattern() {
        pattern.clear()
        selected.forEach { it.fill(false) }
        viewMode = PatternViewMode.CORRECT
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        touchX = event.x
        touchY = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                resetPattern()
                val dot = dotAt(event.x, event.y)
                if (dot != null) {
                    inProgress = true
                    listeners.forEach { it.onStarted() }
                    addDot(dot)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                for (i in 0 until event.historySize) moveTo(event.getHistoricalX(i), event.getHistoricalY(i))
                moveTo(event.x, event.y)
            }
            MotionEvent.ACTION_UP -> {
                if (inProgress && pattern.isNotEmpty()) {
                    inProgress = false
                    val drawn = ArrayList(pattern)
                    listeners.forEach { it.onComplete(drawn) }
                }
                inProgress = false
            }
            MotionEvent.ACTION_CANCEL -> {
                inProgress = false
                clearPattern()
            }
        }
        invalidate()
        return true
    }

    private fun moveTo(x: Float, y: Float) {
        val dot = dotAt(x, y) ?: return
        if (!inProgress) {
            inProgress = true
            listeners.forEach { it.onStarted() }
        }
        addDot(dot)
    }

    private fun addDot(dot: Dot) {
        if (selected[dot.row][dot.column]) return
        // a dot passed over on a straight line between two dots is taken first
        pattern.lastOrNull()?.let { last ->
            val dr = dot.row - last.row
            val dc = dot.column - last.column
            if (dr % 2 == 0 && dc % 2 == 0 && (abs(dr) == 2 || abs(dc) == 2)) {
                val middle = Dot(last.row + dr / 2, last.column + dc / 2)
                if (!selected[middle.row][middle.column]) select(middle)
            }
        }
        select(dot)
    }

    private fun select(dot: Dot) {
        selected[dot.row][dot.column] = true
        pattern.add(dot)
        if (isTactileFeedbackEnabled) performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        val progress = ArrayList(pattern)
        listeners.forEach { it.onProgress(progress) }
    }

    private fun cellWidth() = (width - paddingLeft - paddingRight) / DOT_COUNT.toFloat()
    private fun cellHeight() = (height - paddingTop - paddingBottom) / DOT_COUNT.toFloat()
    private fun centerX(column: Int) = paddingLeft + cellWidth() * (column + 0.5f)
    private fun centerY(row: Int) = paddingTop + cellHeight() * (row + 0.5f)

    /** The dot whose hit area (60% of its cell) holds the point, or null. */
    private fun dotAt(x: Float, y: Float): Dot? {
        val column = ((x - paddingLeft) / cellWidth()).toInt()
        val row = ((y - paddingTop) / cellHeight()).toInt()
        if (x < paddingLeft || y < paddingTop || row !in 0 until DOT_COUNT || column !in 0 until DOT_COUNT) return null
        if (abs(x - centerX(column)) > cellWidth() * 0.3f || abs(y - centerY(row)) > cellHeight() * 0.3f) return null
        return Dot(row, column)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // square, unless the parent gives no room for that
        val size = min(measuredWidth, measuredHeight).takeIf { it > 0 } ?: maxOf(measuredWidth, measuredHeight)
        setMeasuredDimension(size, size)
    }

    override fun onDraw(canvas: Canvas) {
        val color = if (viewMode == PatternViewMode.WRONG) wrongStateColor else normalStateColor
        dotPaint.color = color
        linePaint.color = color
        if (!isInStealthMode && pattern.isNotEmpty()) {
            for (i in 1 until pattern.size) {
                val a = pattern[i - 1]
                val b = pattern[i]
                canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), linePaint)
            }
            if (inProgress) {
                val last = pattern.last()
                canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, linePaint)
            }
        }
        val radius = min(cellWidth(), cellHeight()) * 0.1f
        for (row in 0 until DOT_COUNT) {
            for (column in 0 until DOT_COUNT) {
                val r = if (selected[row][column] && !isInStealthMode) radius * 1.6f else radius
                canvas.drawCircle(centerX(column), centerY(row), r, dotPaint)
            }
        }
    }

    companion object {
        private const val DOT_COUNT = 3
    }
}
