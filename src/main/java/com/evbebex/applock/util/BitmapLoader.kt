/*
 * Decodes a bitmap from a path string whose prefix picks the source: a bundled asset, a plain file
 * path, or a path inside the app's files directory. loadBitmap routes by prefix to the two
 * loaders, which decode in RGB_565 and return null instead of throwing on an Exception or
 * OutOfMemoryError.
 */
package com.evbebex.applock.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.InputStream

object BitmapLoader {
    private val assetFolderName = "android_asset"

    private val assetUriPrefix = "file:///$assetFolderName/"
    const val FILE_PREFIX = "file://"
    const val APP_FILE_PREFIX = "app_file://"
    const val APP_CACHE_FILE_PREFIX = "app_cahe_file://"
    private val fileUriPrefix = FILE_PREFIX

    fun loadAssetBitmap(context: Context, filePath: String?): Bitmap? {
        var bitmap: Bitmap? = null
        if (!filePath.isNullOrEmpty()) {
            var inputStream: InputStream? = null
            try {
                inputStream = context.assets.open(filePath)
                val options = BitmapFactory.Options()
                // RGB_565 takes two bytes per pixel and has no alpha channel.
                options.inPreferredConfig = Bitmap.Config.RGB_565
                bitmap = BitmapFactory.decodeStream(inputStream, null, options)
            } catch (e: Exception) {
                // Do nothing
                return bitmap
            } catch (e: OutOfMemoryError) {
                System.gc()
                return bitmap
            }
            inputStream?.close()
        }
        return bitmap
    }

    fun loadFileBitmap(context: Context, filePath: String): Bitmap? {
        try {
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.RGB_565
            return BitmapFactory.decodeFile(filePath, options)
        } catch (e: Exception) {
            // Do nothing
        } catch (e: OutOfMemoryError) {
            System.gc()
        }
        return null
    }

    fun loadBitmap(context: Context, filePath: String): Bitmap? {
        return when {
            filePath.startsWith(assetUriPrefix) -> {
                loadAssetBitmap(context, filePath.replace(assetUriPrefix, ""))
            }

            filePath.startsWith(fileUriPrefix) -> {
                loadFileBitmap(context, filePath.replace(fileUriPrefix, ""))
            }

            filePath.startsWith(APP_FILE_PREFIX) -> {
                val filesDir = context.filesDir
                val file = File(filesDir, filePath.replace(APP_FILE_PREFIX, ""))
                loadFileBitmap(context, file.path)
            }

            else -> null
        }
    }
}
