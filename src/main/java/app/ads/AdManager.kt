package app.ads

import android.content.Context
import app.cache.expiry.ExpiringCache
import app.ads.config.AdSlotInfo
import java.util.concurrent.TimeUnit

object AdManager {
    lateinit var applicationContext: Context
    var adapters: MutableMap<String?, AdSlotInfo>? = HashMap()
    var defaultCache: ExpiringCache<String> = AdConfig.defaultCache
    var autoLoadEnabled = true
    var trackingEnabled = true
    var slotId: String? = null
    var adUnitId: String? = null
    var initialized = false

    fun hasAdapters(): Boolean {
        // A null map counts as having no adapters.
        return (adapters != null && adapters!!.isNotEmpty())
    }

    fun registerConfig(config: app.ads.config.AdConfig?) {
        if (config == null) return
        registerAdapters(config.adSlots)
    }

    /**
     * Any exception, such as a null context, is swallowed, so fields assigned before the failure
     * keep their new values and the rest keep old ones.
     */
    fun configure(config: AdConfig) {
        try {
            applicationContext = config.context!!.applicationContext
            // Readiness follows the preload flag, not whether setup finished.
            initialized = config.isPreloadEnabled

            defaultCache = config.cache
            val mediationConfig = config.mediationConfig
            if (mediationConfig != null) registerAdapters(mediationConfig.adSlots)

        } catch (e: Exception) {
        }
    }

    // slotId is accepted but not stored
    @JvmOverloads
    fun init(context: Context, slotId: String, cache: ExpiringCache<String> = ExpiringCache(1800L, TimeUnit.SECONDS)) {
        // Stores the application context, not the passed one, so an activity is not held by this
        // singleton.
        this.applicationContext = context.applicationContext
        this.defaultCache = cache
    }

    fun isReady(): Boolean {
        return initialized
    }

    fun registerAdapters(list: List<AdSlotInfo>?) {
        if (list == null) return
        // Replaces all adapters; a later id equal to an earlier one overwrites it, and a null list
        // keeps the current map.
        adapters!!.clear()
        for (info in list) {
            adapters!![info.id] = info
        }
    }

    fun setAdUnitIdOverride(newId: String) {
        this.adUnitId = newId
    }

    fun setInitializedOverride(boolean: Boolean) {
        this.initialized = boolean
    }

    /** Starts loading the interstitial. No interstitial network is part of this build: none loads. */
    fun preload() {}

    /**
     * Shows the loaded interstitial; [force] shows it even inside the pause kept between two.
     * None is ever loaded, so nothing shows.
     */
    fun showAd(force: Boolean = true) {}

    /** A page that may show ads has closed; it has nothing to release, as no ad loads. */
    fun onPageClosed() {}
}
