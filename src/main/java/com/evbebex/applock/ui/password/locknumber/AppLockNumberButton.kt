/*
 * Draws a keypad key as a bitmap stretched over its whole area and pulses it when tapped. A press
 * runs a 300 ms overshoot animation from scale 1.0 up to the pressed scale. Ten milliseconds after
 * that ends, a 100 ms release animation brings it back to 1.0. Each frame resizes the view through
 * its FrameLayout.LayoutParams around the base bounds given to setBounds. The shared animating
 * flag blocks new presses while set and makes onDraw show the selected bitmap instead of the
 * normal one.
 */
package com.evbebex.applock.ui.password.locknumber

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import com.evbebex.applock.shared.model.theme.DrawableSource
import com.evbebex.applock.util.BitmapLoader

class AppLockNumberButton : View {
    /**
     * Base geometry from setBounds, together with left, top and width below; updateLayout always
     * scales from these, so successive frames don't compound.
     */
    private var height = 0
    private var normalBitmap: Bitmap? = null
    private var selectedBitmap: Bitmap? = null
    /**
     * True from the press animation's start until the release reaches exactly 1.0 or ends.
     */
    private var animating = false
    private var left = 0
    private var top = 0
    private var width = 0
    /**
     * Digit handed to the keypad listener on click; empty assignments are ignored, so once set it
     * can't return to the empty default.
     */
    var value: String = ""
        set(value) {
            if (!TextUtils.isEmpty(value)) {
                field = value
            }
        }
    /**
     * 1.0 at rest; the overshoot interpolator briefly pushes it above the pressed scale.
     */
    private var scale = 1.0f

    // Clears the pressed state once the release animation has finished.
    internal class AnimationEndHider(val animator: ValueAnimator, val button: AppLockNumberButton) : Animator.AnimatorListener {

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }

        /**
         * The invalidate lets onDraw switch back to the normal bitmap even when no frame landed
         * exactly on 1.0.
         */
        override fun onAnimationEnd(animation: Animator) {
            try {
                button.animating = false;
                button.invalidate();
            } catch (e: Exception) {
            } catch (e: OutOfMemoryError) {
            }

        }
    }

    constructor(context: Context) : super(context) {
        this.init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        this.init()
    }

    private fun init() {
    }

    /**
     * The release starts from this same value, so press and release join without a jump.
     */
    private fun getPressedScale(): Float {
        return 1.11f
    }

    // Grows the view around its centre according to the current scale.
    private fun updateLayout() {
        // Example: base width 70 at scale 1.11 gives leftAdd = 0.11 × 70 / 2 = 3.85, truncated to
        // 3, and a width of 77, so the key grows about evenly on both sides.
        val leftAdd: Int = (((scale - 1.0f) * this.width) / 2.0f).toInt()
        val topAdd: Int = (((scale - 1.0f) * this.height) / 2.0f).toInt()
        // The cast needs a FrameLayout parent, and with no setBounds call every size here is 0.
        val params = getLayoutParams() as FrameLayout.LayoutParams
        params.width = (this.width * scale).toInt()
        params.height = (this.height * scale).toInt()
        params.leftMargin = this.left - leftAdd
        params.topMargin = this.top - topAdd
        setLayoutParams(params)
    }

    fun playPressAnimation() {
        // Taps arriving during a press or release are dropped here.
        if (!this.animating) {
            val valueAnimator = ValueAnimator.ofFloat(1.0f, getPressedScale())
            valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    scale = animation.animatedValue as Float
                    animating = true
                    updateLayout()
                }

            })
            valueAnimator.duration = 300
            valueAnimator.interpolator = OvershootInterpolator(4.0f)
            valueAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The release is posted to the looper of the thread running this callback, the
                    // one that started the animator.
                    Handler().postDelayed({
                        try {
                            playReleaseAnimation()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }, 10)
                }

                override fun onAnimationStart(animation: Animator) {
                    animating = true
                }

            })
            valueAnimator.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        this.releaseBitmaps()
    }

    /**
     * The bitmap fills the view's current laid-out size, so it grows with the animation; a null
     * bitmap draws nothing.
     */
    override fun onDraw(canvas: Canvas) {
        try {
            super.onDraw(canvas)
            canvas.save()
            if (this.animating) {
                selectedBitmap?.let {
                    canvas.drawBitmap(
                        it,
                        null,
                        RectF(0.0f, 0.0f, getWidth().toFloat(), getHeight().toFloat()),
                        null
                    )
                }
            } else {
                normalBitmap?.let {
                    canvas.drawBitmap(
                        it,
                        null,
                        RectF(0.0f, 0.0f, getWidth().toFloat(), getHeight().toFloat()),
                        null
                    )
                }
            }
            canvas.restore()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * No invalidate is issued, so new images appear on the next redraw.
     */
    fun setNumBackground(drawableSrc: DrawableSource) {
        normalBitmap = BitmapLoader.loadBitmap(
            context,
            drawableSrc.normal
        )
        selectedBitmap = BitmapLoader.loadBitmap(
            context,
            drawableSrc.selected
        )
    }

    fun playReleaseAnimation() {
        val valueAnimator = ValueAnimator.ofFloat(getPressedScale(), 1.0f)
        valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                scale = animation.animatedValue as Float
                animating = (scale != 1.0f)
                updateLayout()
            }

        })
        valueAnimator.addListener(AnimationEndHider(valueAnimator, this))
        valueAnimator.duration = 100
        valueAnimator.start()
    }

    /**
     * A missing or already recycled bitmap is skipped, so a second call, as detaching may cause,
     * does nothing.
     */
    fun releaseBitmaps() {
        if (selectedBitmap != null && !selectedBitmap!!.isRecycled) {
            selectedBitmap!!.recycle()
            selectedBitmap = null
        }
        if (normalBitmap != null && !normalBitmap!!.isRecycled) {
            normalBitmap!!.recycle()
            normalBitmap = null
        }
    }

    /**
     * Must equal the size and margins the view was added with, since every animation frame
     * rebuilds the layout params from them.
     */
    fun setBounds(left: Int, top: Int, width: Int, height: Int) {
        this.left = left
        this.top = top
        this.width = width
        this.height = height
    }
}
