package app.ads

import app.ads.config.AdSlotInfo
import app.cache.expiry.ExpiringCache
import app.events.AdClickedEvent
import app.events.AdLoadedEvent
import app.rx.RxBus
import com.evbebex.commonutil.Utils
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.google.android.gms.ads.formats.UnifiedNativeAd

/**
 * The native ads of one slot (one place on screen): loads them, keeps the last loaded one and
 * posts [AdLoadedEvent]/[AdClickedEvent] on [RxBus] for the slot's views. One instance per slot
 * id, kept in [factory].
 *
 * Facebook ads are asked for through the Audience Network SDK; no AdMob loader is part of this
 * build, so [loadedUnifiedAd] stays empty.
 */
class NativeAdSlot private constructor(
    private val slotId: String,
    private val admobId: String,
    private val fbId: String,
    private val admobHighId: String,
    private val fbHighId: String,
    private val isBanner: Boolean,
    private val cache: ExpiringCache<String>
) {
    var nativeAd: NativeAd? = null
        private set
    var nativeBannerAd: NativeBannerAd? = null
        private set
    var loadedUnifiedAd: UnifiedNativeAd? = null
        private set

    private var requestsEnabled = true
    private val pending = HashMap<String, NativeAdBase>()

    /** The slot's config registered in [AdManager], if any. */
    val adConfig: AdSlotInfo?
        get() = AdManager.adapters?.get(slotId)

    /** How long (ms) a loaded ad is kept before a new one is asked for. */
    val now: Long
        get() = cache.ttlMillis

    /**
     * Asks for ads from the networks given, for each id whose last ad has expired; a high id's
     * ad comes with isHigh set.
     */
    fun loadAds(facebook: Boolean, admob: Boolean) {
        if (!requestsEnabled) return
        if (facebook) {
            requestFb(fbHighId, true)
            requestFb(fbId, false)
        }
    }

    fun hasCachedAd(): Boolean {
        val fb: NativeAdBase? = if (isBanner) nativeBannerAd else nativeAd
        return (fb != null && fb.isAdLoaded && !fb.isAdInvalidated) || loadedUnifiedAd != null
    }

    /** Asks for new ads at once, whatever the age of the loaded ones. */
    fun refresh() {
        listOf(fbId, fbHighId, admobId, admobHighId).forEach { cache.evict(it) }
        loadAds(true, true)
    }

    /** Turns requests on or off; turning them on asks for new ads. */
    fun reload(enabled: Boolean) {
        requestsEnabled = enabled
        if (enabled) refresh()
    }

    /** Asks Facebook, the slot's first network, for new ads at once. */
    fun reloadPrimaryFb() {
        cache.evict(fbHighId)
        cache.evict(fbId)
        loadAds(true, false)
    }

    fun releaseUnifiedAd(ad: UnifiedNativeAd) {
        ad.destroy()
        if (loadedUnifiedAd === ad) loadedUnifiedAd = null
    }

    private fun destroy() {
        pending.values.forEach { it.destroy() }
        pending.clear()
        nativeAd?.destroy()
        nativeBannerAd?.destroy()
        loadedUnifiedAd?.destroy()
        nativeAd = null
        nativeBannerAd = null
        loadedUnifiedAd = null
    }

    private fun requestFb(id: String, isHigh: Boolean) {
        if (id.isEmpty() || pending.containsKey(id) || !cache.isExpired(id)) return
        val context = Utils.getApp()
        val ad: NativeAdBase = if (isBanner) NativeBannerAd(context, id) else NativeAd(context, id)
        pending[id] = ad
        ad.setAdListener(object : NativeAdListener {
            override fun onAdLoaded(loaded: Ad) {
                pending.remove(id)
                if (isBanner) {
                    nativeBannerAd?.destroy()
                    nativeBannerAd = ad as NativeBannerAd
                } else {
                    nativeAd?.destroy()
                    nativeAd = ad as NativeAd
                }
                cache.touch(id)
                RxBus.post(AdLoadedEvent(slotId, id, isHigh))
            }

            override fun onError(failed: Ad, adError: AdError) {
                pending.remove(id)
                ad.destroy()
            }

            override fun onAdClicked(clicked: Ad) {
                RxBus.post(AdClickedEvent(slotId, id))
            }

            override fun onLoggingImpression(shown: Ad) {}

            override fun onMediaDownloaded(downloaded: Ad) {}
        })
        ad.loadAd()
    }

    companion object {
        /** The slots by id. */
        val factory = HashMap<String, NativeAdSlot>()

        /**
         * The slot [slotId], made with these ids on first use; [cache] null means the
         * [AdManager.defaultCache] time.
         */
        fun getOrCreate(
            slotId: String,
            admobId: String,
            fbId: String,
            admobHighId: String = "",
            fbHighId: String = "",
            isBanner: Boolean = false,
            cache: ExpiringCache<String>? = null
        ): NativeAdSlot = factory.getOrPut(slotId) {
            NativeAdSlot(
                slotId, admobId, fbId, admobHighId, fbHighId, isBanner,
                cache ?: AdManager.defaultCache.clone()
            )
        }

        /** Drops every slot but those in [keep], with their ads. */
        fun clearExcept(keep: List<String>) {
            val iterator = factory.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (entry.key !in keep) {
                    entry.value.destroy()
                    iterator.remove()
                }
            }
        }
    }
}
