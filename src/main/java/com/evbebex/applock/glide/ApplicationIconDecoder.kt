/*
 * Turns ApplicationInfo data into the app's icon Drawable by asking the PackageManager. It wraps
 * the icon in a resource whose size estimate Glide uses for memory caching.
 */
package com.evbebex.applock.glide

import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.drawable.DrawableResource
import com.bumptech.glide.util.Util
import java.io.IOException

/**
 * Decodes an [ApplicationInfo] into its launcher icon.
 */
class ApplicationIconDecoder internal constructor(private val context: Context) : ResourceDecoder<ApplicationInfo, Drawable> {
    @Throws(IOException::class)
    override fun decode(app: ApplicationInfo, width: Int, height: Int, options: Options): Resource<Drawable>? {
        val drawable = app.loadIcon(context.packageManager)
        return IconResource(drawable, drawable)
    }

    @Throws(IOException::class)
    override fun handles(source: ApplicationInfo, options: Options): Boolean {
        return true
    }

    internal class IconResource(private val icon: Drawable, resource: Drawable) : DrawableResource<Drawable>(resource) {
        override fun getSize(): Int {
            // Only bitmap-backed icons get a real byte count, while other drawable types count as
            // 1. For example, a 192x192 ARGB_8888 bitmap counts as 192*192*4 = 147456 bytes.
            return if (drawable is BitmapDrawable) {
                Util.getBitmapByteSize((drawable as BitmapDrawable).bitmap)
            } else 1
        }

        /**
         * Nothing is returned to a pool, so the icon is simply left to the garbage collector.
         */
        override fun recycle() {
            // No cleanup needed.
        }

        override fun getResourceClass(): Class<Drawable> {
            return Drawable::class.java
        }
    }
}
