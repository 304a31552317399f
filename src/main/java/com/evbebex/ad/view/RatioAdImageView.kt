/*
 * An image view whose height always follows its width divided by an aspect ratio, read from a
 * layout attribute or set later through setAspectRatio, which re-measures the view.
 */
package com.evbebex.ad.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.privac.tools.applock.R

class RatioAdImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    companion object {
        private var DEFAULT_RATIO = 1.91f
    }
    private var aspectRatio = DEFAULT_RATIO

    fun setAspectRatio(ratio: Float) {
        aspectRatio = ratio
        requestLayout()
    }

    init {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.RatioAdImageView);
        // This replaces the 1.91 default from the field above; a layout without the attribute gets
        // 1.0, a square view.
        aspectRatio = typeArray.getFloat(R.styleable.RatioAdImageView_viewRadio, 1.0f);
        typeArray.recycle();
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is kept as the parent measured it and height is forced exactly, e.g. width 382
        // with ratio 1.91 gives height 200.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                (MeasureSpec.getSize(widthMeasureSpec) / aspectRatio).toInt(),
                MeasureSpec.EXACTLY
            )
        )
    }
}
