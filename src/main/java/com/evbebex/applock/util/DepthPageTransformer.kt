package com.evbebex.applock.util

import android.view.View
import androidx.viewpager.widget.ViewPager

class DepthPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        val width = view.width
        val height = view.height

        // Only the incoming page on the right, at (0, 1], is transformed; other pages are drawn
        // normally.
        if (position > 0 && position <= 1) {
            // Set pivot to the view's center
            view.pivotX = (width / 2).toFloat()
            view.pivotY = (height / 2).toFloat()

            // Scale down the view
            val scaleFactor = 1 - position
            // At position 0.5 the page is drawn at half size around its center.
            view.scaleX = scaleFactor
            view.scaleY = scaleFactor

            // Move the view horizontally
            view.translationX = -width * position
        } else {
            view.scaleX = 1f
            view.scaleY = 1f
            view.translationX = 0f
        }
    }
}
