/*
 * Draws one PIN indicator dot as a bitmap centred in the view. It switches between an unselected
 * image and a selected image. loadBitmaps must run before anything appears, because onDraw stays
 * blank until both bitmaps and the radius are set. animateSelect marks the dot selected and drives
 * a scale factor from 1 to 1.4, which onDraw applies to the selected image on each frame.
 * clearSelection returns the dot to the normal image, and recycleBitmaps frees both bitmaps.
 */
package com.evbebex.applock.ui.password.locknumber

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import com.evbebex.applock.shared.model.theme.DrawableSource
import com.evbebex.applock.util.BitmapLoader
import com.evbebex.commonutil.DensityUtil

class AppLockNumberIndicator : View {
    private var normalBitmap: Bitmap? = null
    private var selectedBitmap: Bitmap? = null
    private var indicatorRadius: Int = 0
    /**
     * Negative means unselected. Any value of 0 or more draws the selected bitmap, and the number
     * itself plays no other part in drawing.
     */
    private var selectedIndex = -1
    /**
     * Multiplies indicatorRadius for the selected bitmap only. It keeps its last animated value
     * after the animation ends, and the next animateSelect restarts it from 1.
     */
    private var scale = 1.0f

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
    }

    @SuppressLint("NewApi")
    fun animateSelect(selectedIndex: Int) {
        /**
         * indicator bùm bùm
         */
        this.selectedIndex = selectedIndex

        // With an overshoot tension of 5, the scale swings past 1.4 before settling there, so a 6
        // dp radius ends at 8.4 dp after 300 ms.
        val animator = ValueAnimator.ofFloat(1f, 1.4f)
        animator.addUpdateListener(AnimatorUpdateHandler())
        animator.duration = 300
        animator.interpolator = OvershootInterpolator(5f)
        animator.start()
    }

    private inner class AnimatorUpdateHandler : ValueAnimator.AnimatorUpdateListener {

        override fun onAnimationUpdate(animation: ValueAnimator) {
            // Each frame stores the current factor and redraws, and drawIndicator reads the factor
            // back.
            scale = animation.animatedValue as Float
            invalidate()
        }
    }

    fun recycleBitmaps() {
        selectedBitmap?.run {
            // A bitmap that is already recycled is left as is.
            if (!isRecycled) {
                recycle()
                selectedBitmap = null
            }
        }

        normalBitmap?.run {
            if (!isRecycled) {
                recycle()
                normalBitmap = null
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawIndicator(canvas)
    }


    /**
     * load 2 bitmap indicator selected and normal
     */
    fun loadBitmaps(
            drawable: DrawableSource
    ) {
        // The radius doubles as a loaded flag: while it is 0, drawIndicator returns early. At rest
        // the dot spans 12 dp.
        indicatorRadius = DensityUtil.dp2px(6f).toInt()
        normalBitmap = BitmapLoader.loadBitmap(
                context,
                drawable.normal)
        selectedBitmap = BitmapLoader.loadBitmap(
                context,
                drawable.selected)
    }


    fun clearSelection() {
        selectedIndex = -1
        invalidate()
    }

    private fun drawIndicator(canvas: Canvas) {
        // Nothing is drawn until loadBitmaps has run, nor while either bitmap is null.
        if (normalBitmap == null || selectedBitmap == null || indicatorRadius == 0) {
            return
        }

        try {
            // These are integer halves of the view size; drawBitmap scales the bitmap into the
            // rect, so the dot is centred whatever the bitmap size.
            val centerX = width / 2
            val centerY = height / 2
            canvas.save()
            if (selectedIndex >= 0) {
                // Example: a 6 dp radius at scale 1.2 gives a 14.4 dp square around the centre,
                // and the bitmap is stretched to fill it.
                val animatorRadius = indicatorRadius * scale
                val selectedRectF = RectF(
                        centerX - animatorRadius, centerY - animatorRadius, centerX
                        + animatorRadius,
                        centerY + animatorRadius
                )
                canvas.drawBitmap(selectedBitmap!!, null, selectedRectF, null)
            } else {
                val rectF = RectF(
                        (centerX - indicatorRadius).toFloat(),
                        (centerY - indicatorRadius).toFloat(),
                        (centerX + indicatorRadius).toFloat(),
                        (centerY + indicatorRadius).toFloat()
                )
                canvas.drawBitmap(normalBitmap!!, null, rectF, null)
            }

            canvas.restore()
        } catch (e: Exception) {
        } catch (error: OutOfMemoryError) {
        }
    }

    companion object {
        private const val TAG = "LockNumberIndicator"
    }
}
