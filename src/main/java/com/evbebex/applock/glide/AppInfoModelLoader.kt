/*
 * Feeds an ApplicationInfo model straight through to Glide's decode stage. buildLoadData pairs a
 * cache key built from the package name with a fetcher that returns the same object, so the real
 * icon work happens later in a decoder registered for ApplicationInfo data.
 */
package com.evbebex.applock.glide

import android.content.pm.ApplicationInfo
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey

/**
 * Passes an [ApplicationInfo] through unchanged, keyed by its package name.
 */
class AppInfoModelLoader : ModelLoader<ApplicationInfo, ApplicationInfo> {
    override fun buildLoadData(model: ApplicationInfo, width: Int, height: Int, options: Options): ModelLoader.LoadData<ApplicationInfo>? {
        // Keying on packageName alone means two ApplicationInfo objects for the same package share
        // one cache entry.
        return ModelLoader.LoadData(ObjectKey(model.packageName), AppInfoFetcher(model))
    }

    override fun handles(application: ApplicationInfo): Boolean {
        return true
    }

    private class AppInfoFetcher constructor(private val info: ApplicationInfo) :
        DataFetcher<ApplicationInfo> {
        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in ApplicationInfo>) {
            // The data is ready at once, so cancel and cleanup have nothing to stop or release.
            callback.onDataReady(info)
        }

        override fun cancel() {
            // No cleanup needed.
        }

        override fun cleanup() {
            // No cleanup needed.
        }

        override fun getDataClass(): Class<ApplicationInfo> {
            return ApplicationInfo::class.java
        }

        override fun getDataSource(): DataSource {
            return DataSource.LOCAL
        }
    }
}
