/*
 * Wires the custom loaders into Glide at startup. AppInfoModelLoader passes an ApplicationInfo
 * model through, and ApplicationIconDecoder then decodes it to a Drawable. A StorageReference
 * model is turned into an InputStream that Glide's own stream decoders handle.
 */
package com.evbebex.applock.glide

import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.module.AppGlideModule
import com.google.firebase.storage.StorageReference
import java.io.InputStream

/**
 * Registers the loaders for application icons and Firebase Storage references.
 */
@GlideModule
class ApplicationIconModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // append adds each entry after Glide's built-in components for the same model and data
        // types, rather than ahead of them.
        registry
            .append(ApplicationInfo::class.java, ApplicationInfo::class.java, IconModelLoaderFactory())
            .append(ApplicationInfo::class.java, Drawable::class.java, ApplicationIconDecoder(context))
            .append(StorageReference::class.java, InputStream::class.java, StorageImageLoader.StorageLoaderFactory())
    }

    internal class IconModelLoaderFactory : ModelLoaderFactory<ApplicationInfo, ApplicationInfo> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ApplicationInfo, ApplicationInfo> {
            // A new loader is built on each call, and it holds no state.
            return AppInfoModelLoader()
        }

        override fun teardown() {
            // No cleanup needed.
        }
    }

}
