/*
 * Downloads images for Firebase Storage references as streams. LoadData pairs a path-based disk
 * cache key with a StorageStreamFetcher. The fetcher starts a stream download in loadData and
 * reports success or failure through the callback. It keeps the task and stream, so cancel can
 * stop the download and cleanup can close the stream afterwards.
 */
package com.evbebex.applock.glide

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.StreamDownloadTask
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import java.security.MessageDigest

/**
 * Loads image streams from Firebase Storage references.
 */
class StorageImageLoader : ModelLoader<StorageReference, InputStream> {
    override fun buildLoadData(ref: StorageReference, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? {
        return ModelLoader.LoadData(ReferenceKey(ref), StorageStreamFetcher(ref))
    }

    override fun handles(firebaseRef: StorageReference): Boolean {
        return true
    }

    companion object {
        private const val TAG = "FirebaseImageLoader"
    }

    private class ReferenceKey constructor(private val reference: StorageReference) : Key {
        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            // The key is the reference path encoded in the platform default charset, so references
            // with the same path share cached data.
            messageDigest.update(reference.getPath().toByteArray(Charset.defaultCharset()))
        }
    }

    class StorageLoaderFactory : ModelLoaderFactory<StorageReference, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<StorageReference, InputStream> {
            return StorageImageLoader()
        }

        override fun teardown() {
            // No cleanup needed.
        }
    }

    class StorageStreamFetcher constructor(private val reference: StorageReference) :
        DataFetcher<InputStream> {

        /**
         * Both fields stay null until loadData runs, and the stream is set only after the download
         * succeeds.
         */
        private var streamTask: StreamDownloadTask? = null
        private var stream: InputStream? = null

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            streamTask = reference.getStream()
            // The stream is stored before it is handed over, so cleanup can close it once Glide
            // has finished reading.
            streamTask!!
                .addOnSuccessListener(OnSuccessListener { state ->
                    stream = state.stream
                    callback.onDataReady(stream)
                })
                .addOnFailureListener(FailureListener(callback))
        }

        override fun cleanup() {
            if (stream != null) {
                try {
                    // If close throws, the error is swallowed and stream keeps its old reference.
                    stream!!.close()
                    stream = null
                } catch (e: IOException) {
                    // Ignored.
                }
            }
        }

        override fun cancel() {
            // Only a task still in progress is cancelled; a finished or never-started download is
            // left alone.
            if (streamTask != null && streamTask!!.isInProgress) {
                streamTask!!.cancel()
            }
        }

        override fun getDataClass(): Class<InputStream> {
            return InputStream::class.java
        }

        override fun getDataSource(): DataSource {
            // REMOTE tells Glide the bytes came from the network, which its disk cache strategy
            // takes into account.
            return DataSource.REMOTE
        }

        private class FailureListener constructor(private val callback: DataFetcher.DataCallback<in InputStream>) :
            OnFailureListener {

            override fun onFailure(e: Exception) {
                // Any download failure is passed to Glide unchanged as the cause of the failed
                // load.
                callback.onLoadFailed(e)
            }
        }
    }
}
