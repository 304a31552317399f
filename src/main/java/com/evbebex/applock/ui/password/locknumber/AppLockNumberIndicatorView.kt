/*
 * Lays out four PIN indicator dots in a four-column grid and drives them by position. initGrid
 * must be called first, because it stores the theme drawables and creates the grid and the
 * indicators list that every other method reads. It also adds the grid as a 30 dp tall child. The
 * grid's adapter builds each dot, loads its bitmaps from the matching drawable source and records
 * the dot in indicators at its index. Callers then select, clear or shake dots by index, and
 * recycleIndicators frees their bitmaps.
 */
package com.evbebex.applock.ui.password.locknumber

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.evbebex.applock.shared.model.theme.DrawableSource
import com.evbebex.commonutil.DensityUtil

class AppLockNumberIndicatorView : FrameLayout {
    private lateinit var grid: GridLayout
    private lateinit var indicators: ArrayList<AppLockNumberIndicator>
    private var sources: List<DrawableSource>? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    }

    constructor(
            context: Context,
            attrs: AttributeSet,
            defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
    }

    @SuppressLint("NewApi")
    fun playShakeAnimations() {
        // Indexes 0 to 3 directly, so all four dots must already have been created by the adapter.
        // Each dot gets its own one-shot shake, and all four start at once.
        val animation1 = createShakeAnimator(indicators[0])
        animation1.repeatCount = 0
        animation1.start()
        val animation2 = createShakeAnimator(indicators[1])
        animation2.repeatCount = 0
        animation2.start()
        val animation3 = createShakeAnimator(indicators[2])
        animation3.repeatCount = 0
        animation3.start()
        val animation4 = createShakeAnimator(indicators[3])
        animation4.repeatCount = 0
        animation4.start()
    }

    fun recycleIndicators() {
        // Walks the grid's children rather than indicators, and frees the bitmaps of each child
        // that is an indicator.
        val childCount = grid.childCount
        for (i in 0 until childCount) {
            val view = grid.getChildAt(i)
            if (view is AppLockNumberIndicator) {
                view.recycleBitmaps()
            }
        }
    }

    fun resetIndicator(index: Int) {
        // An out-of-range index is ignored, which also covers a dot the adapter has not created
        // yet.
        if (indicators.size > index) {
            indicators[index].clearSelection()
        }
    }

    fun initGrid(source: List<DrawableSource>) {
        this.sources = source
        indicators = arrayListOf()
        grid = GridLayout(context)
        grid.setGridAdapter(IndicatorAdapter())
        grid.setColums(4)
        grid.setMargin(2)
        val gridHeight = DensityUtil.dp2px(30f)
        val gridParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, gridHeight)
        gridParams.gravity = Gravity.NO_GRAVITY
        addView(grid, gridParams)
    }

    fun resetAllIndicators() {
        indicators.forEach { it.clearSelection() }
    }

    private fun createShakeAnimator(view: View): ObjectAnimator {
        // The dot swings 8 dp left and right, three times each way, within 250 ms, starting and
        // ending at its resting position.
        val shakeDistance = DensityUtil.dp2px(8f)

        val keyframes = arrayOf(
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(0.1f, -shakeDistance.toFloat()),
            Keyframe.ofFloat(0.26f, shakeDistance.toFloat()),
            Keyframe.ofFloat(0.42f, -shakeDistance.toFloat()),
            Keyframe.ofFloat(0.58f, shakeDistance.toFloat()),
            Keyframe.ofFloat(0.74f, -shakeDistance.toFloat()),
            Keyframe.ofFloat(0.9f, shakeDistance.toFloat()),
            Keyframe.ofFloat(1f, 0f)
        )

        return ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, *keyframes)
        ).apply {
            duration = 250
        }
    }

    fun setIndicatorValue(index: Int, pin: String) {
        if (indicators.size > index) {
            // The pin text is parsed as an integer and used as the dot's selected index. Any
            // single digit gives 0 or more, so the dot shows as selected. Non-numeric text throws
            // NumberFormatException.
            indicators[index].animateSelect(pin.toInt())
        }
    }

    inner class IndicatorAdapter : GridLayout.GridAdapter {
        /**
         * Fixed at four dots, matching the four fixed indexes used by playShakeAnimations.
         */
        private val count: Int = 4
        override fun createView(index: Int): View {
            val indicator = AppLockNumberIndicator(context)

            val source = this@AppLockNumberIndicatorView.sources
            if (source != null) {
                if (source.isNotEmpty()) {
                    // Falls back to the first source when the list is shorter: with one source,
                    // all four dots share it. With a null or empty list no bitmaps load, and the
                    // dot stays blank.
                    val drawableSource = if (index < source.size)
                        source[index]
                    else
                        source[0]
                    indicator.loadBitmaps(drawableSource)
                }
            }

            // A newly created indicator is not yet in the list, so it is inserted at its grid
            // index.
            if (!indicators.contains(indicator)) indicators.add(index, indicator)
            return indicator
        }

        override fun getCount(): Int {
            return count
        }

    }
}
