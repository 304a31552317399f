/*
 * Reads app labels that CommonUtil.putCachedLabel stored under each package name in the named
 * file; it has no write path of its own.
 */
package com.evbebex.commonutil

/**
 * A named cache of app labels by package name, in the same store as [CommonUtil.getInstance]
 * of that name.
 */
class LocalCache private constructor(private val store: CommonUtil) {

    fun getAppName(packageName: String): String? = store.getCachedLabel(packageName)

    companion object {
        fun cache(name: String): LocalCache = LocalCache(CommonUtil.getInstance(name))
    }
}
