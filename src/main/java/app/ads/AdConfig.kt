/*
 * Holds ad settings that are set through a nested fluent builder. Each setter stores one value in
 * the builder and returns the builder for chaining. build() hands the builder to the private
 * constructor, which copies every value once. Afterwards only the mediation and ad ids can change,
 * and only from inside the class. A builder with no cache falls back to one shared companion
 * cache, whose entries expire after 600 seconds.
 */
package app.ads

import android.content.Context
import app.cache.expiry.ExpiringCache
import java.util.concurrent.TimeUnit

class AdConfig private constructor(builder: Builder) {
    val context: Context?
    val slotId: String?
    var mediationId: String? = null
        private set
    var adId: String? = null
        private set
    val cache: ExpiringCache<String>
    val isPreloadEnabled: Boolean
    /**
     * Fully qualified because it is a different class from this AdConfig.
     */
    val mediationConfig: app.ads.config.AdConfig?

    init {
        context = builder.context
        slotId = builder.slotId
        // Assigned only when the builder holds a value, so an unset id keeps its null default.
        if (builder.mediationId != null) mediationId = builder.mediationId
        if (builder.adId != null) adId = builder.adId
        // Every config built without setCache shares this one companion cache instance.
        cache = builder.cache ?: defaultCache
        isPreloadEnabled = builder.preloadEnabled
        mediationConfig = builder.mediationConfig
    }

    class Builder {
        internal var context: Context? = null
        internal var slotId: String? = null
        internal var mediationId: String? = null
        internal var adId: String? = null
        internal var cache: ExpiringCache<String>? = null
        internal var preloadEnabled = false
        internal var mediationConfig: app.ads.config.AdConfig? = null

        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun setSlotId(slotId: String): Builder {
            this.slotId = slotId
            return this
        }

        fun setMediationId(mediationId: String): Builder {
            this.mediationId = mediationId
            return this
        }

        fun setAdId(adId: String): Builder {
            this.adId = adId
            return this
        }

        fun setCache(cache: ExpiringCache<String>): Builder {
            this.cache = cache
            return this
        }

        fun setPreloadEnabled(preloadEnabled: Boolean): Builder {
            this.preloadEnabled = preloadEnabled
            return this
        }

        fun setMediationConfig(mediationConfig: app.ads.config.AdConfig): Builder {
            this.mediationConfig = mediationConfig
            return this
        }

        fun build(): AdConfig {
            return AdConfig(this)
        }
    }

    companion object {
        val defaultCache = ExpiringCache<String>(600L, TimeUnit.SECONDS)
    }
}
