/*
 * Blurs a bitmap by first drawing it into a smaller pooled bitmap and then running StackBlur over
 * that copy with the given radius. The sampling factor divides both dimensions, so a higher value
 * means fewer pixels to blur. equals, hashCode and the disk cache key all depend on radius and
 * sampling.
 */
package com.evbebex.applock.glide.transform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.evbebex.applock.glide.transform.blur.StackBlur
import java.security.MessageDigest

/**
 * BlurTransformation takes a bitmap and applies a blur to the image based on the provided
 * radius and sampling values.
 */
class BlurTransformation @JvmOverloads constructor(private val radius: Int = DEFAULT_RADIUS, private val sampling: Int = DEFAULT_SAMPLING) : BaseTransformation() {

    override fun transform(context: Context, pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.getWidth()
        val height = toTransform.getHeight()
        // A 1000x600 source with sampling 4 gives a 250x150 target; with the default sampling of 1
        // the size is unchanged.
        val scaledWidth = width / sampling
        val scaledHeight = height / sampling

        var bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap!!)
        // Scaling the canvas by 1/sampling lets the full-size source, drawn at the origin, land
        // shrunk to fit the target. FILTER_BITMAP_FLAG smooths that downscale.
        canvas.scale(1.toFloat() / sampling, 1.toFloat() / sampling)
        val paint = Paint()
        paint.flags = Paint.FILTER_BITMAP_FLAG
        canvas.drawBitmap(toTransform, 0f, 0f, paint)

        bitmap = StackBlur.blur(bitmap, radius, true)!!

        return bitmap
    }

    override fun equals(other: Any?): Boolean {
        if (other is BlurTransformation) {
            return other.radius == radius && other.sampling == sampling
        }
        return false
    }

    override fun hashCode(): Int {
        // With the defaults (radius 25, sampling 1), this adds 25000 + 10 = 25010 to the key's
        // hash.
        return KEY.hashCode() + radius * 1000 + sampling * 10
    }

    override fun toString(): String {
        return "BlurTransformation(radius=$radius, sampling=$sampling)"
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update((KEY + radius + sampling).toByteArray(Key.CHARSET))
    }

    companion object {
        private const val VERSION = 1
        private val KEY = "jp.wasabeef.glide.transformations.BlurTransformation.$VERSION"
        private const val DEFAULT_RADIUS = 25
        private const val DEFAULT_SAMPLING = 1
    }
}
