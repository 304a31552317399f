package com.evbebex.applock.glide.transform.blur

import android.graphics.Bitmap

/**
 * Stack blur: each pixel becomes the average of the pixels within [radius] along a row, then along
 * a column, weighted by radius + 1 - distance (a tent, close to a Gaussian). Edges repeat the
 * border pixel. Running sums make each pass O(pixels) whatever the radius.
 */
object StackBlur {

    /**
     * Blurs [source] (in place when [canReuseInBitmap] and it is mutable, else a copy). A radius
     * below 1 leaves the pixels as they are; null when no mutable copy can be made.
     */
    @JvmStatic
    fun blur(source: Bitmap, radius: Int, canReuseInBitmap: Boolean): Bitmap? {
        val bitmap = if (canReuseInBitmap && source.isMutable) source
        else source.copy(source.config ?: Bitmap.Config.ARGB_8888, true) ?: return null
        if (radius < 1) return bitmap

        val w = bitmap.width
        val h = bitmap.height
        if (w == 0 || h == 0) return bitmap
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val line = IntArray(maxOf(w, h))
        for (y in 0 until h) {
            blurLine(pixels, y * w, 1, w, radius, line)
        }
        for (x in 0 until w) {
            blurLine(pixels, x, w, h, radius, line)
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        return bitmap
    }

    /** Blurs the [n] pixels at start, start + step, ... of [pixels]; [line] is scratch room. */
    private fun blurLine(pixels: IntArray, start: Int, step: Int, n: Int, r: Int, line: IntArray) {
        for (i in 0 until n) line[i] = pixels[start + i * step]
        val divisor = (r + 1) * (r + 1)
        // Per channel (shift 24 = alpha, 16 = red, 8 = green, 0 = blue): the weighted sum, the
        // sum of the pixels at x - r..x (they lose weight on the next step) and of those at
        // x + 1..x + r (they gain weight).
        val sum = IntArray(4)
        val sumOut = IntArray(4)
        val sumIn = IntArray(4)
        for (c in 0 until 4) {
            val shift = 24 - c * 8
            val first = (line[0] ushr shift) and 0xff
            sumOut[c] = first * (r + 1)
            sum[c] = first * ((r + 1) * (r + 2) / 2)
            for (i in 1..r) {
                val p = (line[minOf(i, n - 1)] ushr shift) and 0xff
                sumIn[c] += p
                sum[c] += p * (r + 1 - i)
            }
        }
        for (x in 0 until n) {
            var out = 0
            for (c in 0 until 4) {
                out = out or ((sum[c] / divisor) shl (24 - c * 8))
            }
            pixels[start + x * step] = out
            val leaving = line[maxOf(x - r, 0)]
            val entering = line[minOf(x + r + 1, n - 1)]
            val next = line[minOf(x + 1, n - 1)]
            for (c in 0 until 4) {
                val shift = 24 - c * 8
                sum[c] -= sumOut[c]
                sumIn[c] += (entering ushr shift) and 0xff
                sum[c] += sumIn[c]
                val moving = (next ushr shift) and 0xff
                sumOut[c] += moving - ((leaving ushr shift) and 0xff)
                sumIn[c] -= moving
            }
        }
    }
}
