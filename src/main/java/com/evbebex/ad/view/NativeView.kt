/*
 * A FrameLayout that shows one native ad for a slot, reading its ids, layouts and flags from XML
 * attributes and listening on RxBus for load and click events for that slot. Each load event
 * passes through onFbEvent's gates, then one render method (Facebook native, Facebook banner or
 * AdMob) swaps in the matching child view, binds the ad and reports the show through onAdShown.
 * While a request is pending, a timer re-requests ads each cache period, but only while attached
 * and resumed. The init block must run readAttributes before init, because the lazy adManager and
 * slodModel read the fields it sets.
 */
package com.evbebex.ad.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeBannerAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.privac.tools.applock.R
import app.events.AdClickedEvent
import app.events.AdInflateEvent
import app.events.AdLoadedEvent
import app.ads.NativeAdSlot
import app.ads.config.AdSlotInfo
import com.evbebex.applock.util.NetworkUtils
import app.cache.expiry.ExpiringCache
import app.rx.RxBus
import app.rx.SchedulerTransformers
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import java.util.concurrent.TimeUnit
import kotlin.math.max

class NativeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), LifecycleObserver {
    /**
     * Each read goes through adManager, so the first access creates the shared slot.
     */
    val admobAd: UnifiedNativeAd? get() = adManager.loadedUnifiedAd

    val fbAd: NativeAd? get() = adManager.nativeAd

    val fbBannerAd: NativeBannerAd? get() = adManager.nativeBannerAd

    /**
     * Filled by readAttributes; init then replaces admobId and facebookId with the slot model's
     * ids.
     */
    private lateinit var slotId: String
    private lateinit var facebookId: String
    private lateinit var admobId: String
    private lateinit var admobHighId: String
    private lateinit var facebookHighId: String

    /**
     * When set, no new ad replaces a shown one until loadedAdId is cleared by a click event or a
     * refresh tick.
     */
    private var oneShow = false
    private var isBanner = false
    private var circleIcon = false
    private var fullLayout = false
    private var facebookPriority = false

    @LayoutRes
    private var admobLayout = 0

    @LayoutRes
    private var facebookLayout = 0

    /**
     * Time (in milliseconds) that an ad resource can live.
     * -1 falls back to the ad manager's default.
     */
    private var cacheTime: Long = 0
    private var autoRequest = false
    private var autoRefresh = false
    private var firstShow = true
    /**
     * True when the last accepted load event was high tier; after that, only high-tier events may
     * replace the shown ad.
     */
    private var lastAdFilled = false
    /**
     * scheduleRefresh does nothing until loadAd or refresh has set this.
     */
    private var requestPending = false
    /**
     * Time of the last request; the refresh timer's first delay counts from here.
     */
    private var seedTime: Long = 0

    private var facebookView: NativeAdView? = null
    private var bannerFbView: NativeBannerAdView? = null
    private var admobView: NativeAdWrapperView? = null
    /**
     * Compared by identity so an ad that is already shown is only rebound, not re-added.
     */
    private var currentAd: Any? = null

    private var holderId = -1

    /**
     * Lazy so that it is built after readAttributes. A cache_time of 30 becomes
     * ExpiringCache(30000 ms); -1 passes null.
     */
    protected val adManager: NativeAdSlot by lazy {
        NativeAdSlot.getOrCreate(
            slotId,
            admobId,
            facebookId,
            admobHighId,
            facebookHighId,
            isBanner,
            if (cacheTime >= 0) ExpiringCache(cacheTime, TimeUnit.MILLISECONDS) else null
        )
    }

    /**
     * Load events are dropped while this returns false; when it is null, all events pass.
     */
    var predicate: (() -> Boolean)? = null

    /**
     * Uses the manager's config if it has one, else builds one from the attribute ids.
     */
    protected val slodModel: AdSlotInfo by lazy {
        adManager.adConfig ?: AdSlotInfo(
            slotId,
            null,
            AdSlotInfo.AdIds(facebookId, admobId, facebookHighId, admobHighId)
        )
    }

    private var cacheEventSubscription: Disposable? = null
    private var adEventSubscription: Disposable? = null

    private var callback: Callback? = null

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /**
     * Builds the wrapper once and caches it; returns null when admobLayout is 0.
     */
    private fun getAdmobView(): NativeAdWrapperView? =
        admobView ?: if (admobLayout == 0) null else
            NativeAdWrapperView(context, admobLayout, slodModel).also {
                admobView = it
            }

    private fun getFbView(): NativeAdView? =
        facebookView ?: if (facebookLayout == 0) null else
            NativeAdView(context, facebookLayout, slodModel).also { facebookView = it }

    private fun getBannerFbView(): NativeBannerAdView? =
        bannerFbView ?: if (facebookLayout == 0) null else
            NativeBannerAdView(context, facebookLayout, slodModel).also { bannerFbView = it }

    /**
     * Does nothing unless an AdMob ad and a view exist. A new ad replaces all children, fills the
     * parent when fullLayout is set, then is bound, recorded and reported.
     */
    private fun renderAdmob() {
        admobAd?.run {
            val nativeAdView = getAdmobView() ?: return
            if (currentAd === this) {
                nativeAdView.bindNativeAd(this, circleIcon)
                return
            }
            removeAllViews()
            prepareContainer()
            if (fullLayout) {
                addView(
                    nativeAdView,
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
            } else {
                addView(nativeAdView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            }
            nativeAdView.bindNativeAd(this, circleIcon)
            currentAd = this
            // onFbEvent compares this id with facebookId and admobId for its gates.
            loadedAdId = admobId
            onAdShown(nativeAdView, currentAd!!)
        }
    }

    /**
     * Same flow as renderAdmob, but it skips banner ads that are invalidated or not yet loaded.
     */
    private fun renderBannerFb() {
        val ad = fbBannerAd ?: return
        if (ad.isAdInvalidated || !ad.isAdLoaded) {
            return
        }
        val nativeAdView = getBannerFbView() ?: return
        if (currentAd === ad) {
            nativeAdView.bindAd(ad)
            return
        }
        removeAllViews()
        prepareContainer()
        if (fullLayout) {
            addView(
                nativeAdView,
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        } else {
            addView(nativeAdView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
        nativeAdView.bindAd(ad)
        currentAd = ad
        loadedAdId = facebookId
        onAdShown(nativeAdView, currentAd!!)
    }

    /**
     * Non-banner twin of renderBannerFb, using the native ad and its view.
     */
    private fun renderFb() {
        val ad = fbAd ?: return
        if (ad.isAdInvalidated || !ad.isAdLoaded) {
            return
        }
        val nativeAdView = getFbView() ?: return
        if (currentAd === ad) {
            nativeAdView.bindAd(ad)
            return
        }
        removeAllViews()
        prepareContainer()
        if (fullLayout) {
            addView(
                nativeAdView,
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        } else {
            addView(nativeAdView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
        nativeAdView.bindAd(ad)
        currentAd = ad
        loadedAdId = facebookId
        onAdShown(nativeAdView, currentAd!!)
    }

    /**
     * Detaches callback and predicate, destroys the AdMob ad through its wrapper and clears the
     * shown ad; event subscriptions stay active.
     */
    fun reset() {
        callback = null
        predicate = null
        admobView?.destroyNativeAd()
        admobView = null
        removeAllViews()
        currentAd = null
    }

    /**
     * A source is requested unless its layout attribute was missing (-1). Setting requestPending
     * and seedTime lets scheduleRefresh start the timer.
     */
    fun loadAd() {
        requestPending = true
        seedTime = System.currentTimeMillis()
        adManager.loadAds(facebookLayout != -1, admobLayout != -1)
    }
    fun isAdReady(): Boolean = adManager.hasCachedAd()

    /**
     * Ads of any other type are left untouched.
     */
    private fun destroyCurrentAd() {
        when (val ad = currentAd) {
            is NativeAdBase -> ad.destroy()
            is UnifiedNativeAd -> ad.destroy()
        }
    }

    private var loadedAdId: String? = null
    /**
     * The gates apply only while an ad is shown. Example: with facebookPriority on and a Facebook
     * ad shown, an admobId event is ignored, but an admobHighId event passes this check.
     */
    private fun onFbEvent(adEvent: AdLoadedEvent) {
        loadedAdId?.apply {
            if (oneShow)
                return
            if (lastAdFilled && !adEvent.isHigh)
                return
            if (facebookPriority && this == facebookId && adEvent.adId == admobId)
                return
        }
        try {
            // Updated before rendering, so it changes even when the render below returns early.
            lastAdFilled = adEvent.isHigh
            when (adEvent.adId) {
                facebookId, facebookHighId -> {
                    // -1 means the layout attribute was missing, so this source is never shown.
                    if (facebookLayout == -1)
                        return
                    if (isBanner)
                        renderBannerFb()
                    else
                        renderFb()
                }
                admobId, admobHighId -> {
                    if (admobLayout == -1)
                        return
                    renderAdmob()
                }
                else -> {
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Only on the first show does it notify the callback and remove the placeholder view. Every
     * show posts AdInflateEvent with the first-show flag. The render methods set loadedAdId before
     * calling this.
     */
    @CallSuper
    protected fun onAdShown(nativeAdView: View, adItem: Any) {
        if (firstShow) {
            callback?.onAdLoaded()
            if (holderId != -1) {
                removeHolderView()
            }
        }
        RxBus.post(AdInflateEvent(slotId, loadedAdId!!, firstShow))
        firstShow = false
    }

    /**
     * Handles click events: clearing loadedAdId lifts onFbEvent's gates, so the next load event
     * can replace the clicked ad.
     */
    private fun onAdmobEvent(adEvent: AdClickedEvent) {
        loadedAdId = null
        callback?.onAdCleared()
    }

    private fun prepareContainer() {}
    /**
     * Like loadAd, it marks a pending request and restarts the timer's reference time.
     */
    fun refresh() {
        requestPending = true
        seedTime = System.currentTimeMillis()
        adManager.refresh()
    }

    /**
     * Takes the ad ids from the slot model and starts listening for ad events.
     */
    private fun init(context: Context) {
        // The slot model's ids win over the attribute ids; a missing id becomes an empty string.
        admobId = slodModel.adIds.admobId ?: ""
        facebookId = slodModel.adIds.fbId ?: ""
        // A missing cache_time (-1) is replaced with adManager.now once the manager exists.
        if (cacheTime == -1L) {
            cacheTime = adManager.now
        }
        // onAttachedToWindow subscribes again, but the disposed checks in subscribeEvents prevent
        // duplicates.
        subscribeEvents()
        if (autoRequest) {
            loadAd()
        }
    }

    private fun readAttributes(attrs: AttributeSet?) {
        // slot_id is required; without it, construction throws.
        val a = context.obtainStyledAttributes(attrs, R.styleable.NativeView)
        slotId = a.getString(R.styleable.NativeView_slot_id) ?: throw IllegalArgumentException("")
        admobLayout = a.getResourceId(R.styleable.NativeView_admob_layout, -1)
        facebookLayout = a.getResourceId(R.styleable.NativeView_facebook_layout, -1)
        admobId = a.getString(R.styleable.NativeView_admob_id) ?: ""
        facebookId = a.getString(R.styleable.NativeView_facebook_id) ?: ""
        admobHighId = a.getString(R.styleable.NativeView_admob_high_id) ?: ""
        facebookHighId = a.getString(R.styleable.NativeView_facebook_high_id) ?: ""
        isBanner = a.getBoolean(R.styleable.NativeView_is_banner, false)
        // Converts seconds to milliseconds (30 becomes 30000) and keeps -1 as the "not set"
        // marker.
        cacheTime = a.getInt(R.styleable.NativeView_cache_time, -1).toLong()
        if (cacheTime != -1L) cacheTime *= 1000
        autoRequest = a.getBoolean(R.styleable.NativeView_auto_request, false)
        // Auto refresh is on unless the attribute turns it off.
        autoRefresh = a.getBoolean(R.styleable.NativeView_auto_refresh, true)
        circleIcon = a.getBoolean(R.styleable.NativeView_circle_icon, false)
        fullLayout = a.getBoolean(R.styleable.NativeView_full_layout, false)
        holderId = a.getResourceId(R.styleable.NativeView_holder_id, -1)
        facebookPriority = a.getBoolean(R.styleable.NativeView_facebook_priority, false)
        oneShow = a.getBoolean(R.styleable.NativeView_one_show, false)
        a.recycle()
    }

    fun setAdRequestEnabled(enabled: Boolean = false) {
        adManager.reload(enabled)
    }

    interface Callback {
        fun onAdLoaded()
        fun onAdCleared()
    }

    /**
     * Restores the subscriptions and the timer that detaching disposed.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscribeEvents()
        scheduleRefresh()
        registerLifecycle()
    }

    /**
     * Stops the timer and the subscriptions before unregistering from the lifecycle and detaching.
     */
    override fun onDetachedFromWindow() {
        cancelRefresh()
        disposeSubscriptions()
        unregisterLifecycle()
        super.onDetachedFromWindow()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onLifecycleStart() {
        scheduleRefresh()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onLifecycleStop() {
        cancelRefresh()
    }

    private var refreshTimerSubscription: Disposable? = null

    /**
     * Returns early if a timer is still running or no request has been made. Example: cacheTime
     * 30000 and a request 10000 ms ago give a first tick after 21000 ms, then one every 30000 ms;
     * after 31 s or more the delay is 0.
     */
    private fun scheduleRefresh() {
        refreshTimerSubscription?.run {
            if (!isDisposed) return
        }
        if (!requestPending) {
            return
        }
        if (autoRefresh && cacheTime > 0) {
            // first tick waits for what is left of the cache time since the last request
            val delay =
                max(cacheTime + 1000 - (System.currentTimeMillis() - seedTime), 0L)
            // Ticks are skipped while not attached and resumed; each tick clears loadedAdId so the
            // refreshed ad can replace the shown one.
            refreshTimerSubscription = Observable.interval(delay, cacheTime, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter(Predicate<Long> {
                    isAttachedAndResumed()
                })
                .subscribe(Consumer<Long> {
                    loadedAdId = null
                    refresh()
                }, TimerErrorIgnorer)
        }
    }

    /**
     * Leaving the subscription disposed lets scheduleRefresh create a new one.
     */
    private fun cancelRefresh() {
        refreshTimerSubscription?.run {
            if (!isDisposed) {
                dispose()
            }
        }
    }

    private fun subscribeEvents() {
        // The check is true when the subscription is null or already disposed.
        if (cacheEventSubscription?.isDisposed != false) {
            // The predicate runs on the posting thread before the switch to the main thread; the
            // slot filter runs on the main thread.
            cacheEventSubscription = RxBus.toObservable(AdLoadedEvent::class.java)
                .filter(Predicate<AdLoadedEvent> { predicate?.invoke() != false })
                .observeOn(AndroidSchedulers.mainThread())
                .filter(Predicate<AdLoadedEvent> { it.slotId == slotId })
                .subscribe(Consumer<AdLoadedEvent> { onFbEvent(it) }, LoadErrorIgnorer)
        }
        if (adEventSubscription?.isDisposed != false) {
            // Click events hop through the io scheduler and then to the main thread before the
            // slot filter.
            adEventSubscription = RxBus.toObservable(AdClickedEvent::class.java)
                .compose(SchedulerTransformers.ioTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(Predicate<AdClickedEvent> { it.slotId == slotId })
                .subscribe(Consumer<AdClickedEvent> { onAdmobEvent(it) }, ClickErrorIgnorer)
        }
    }

    private fun disposeSubscriptions() {
        cacheEventSubscription?.run {
            if (!isDisposed) {
                dispose()
            }
        }
        adEventSubscription?.run {
            if (!isDisposed) {
                dispose()
            }
        }
    }

    /**
     * Prefers the parent's lifecycle over the context's; failures are printed, not thrown.
     */
    private fun registerLifecycle() {
        try {
            lifecycle?.addObserver(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun unregisterLifecycle() {
        try {
            lifecycle?.removeObserver(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val lifecycle: Lifecycle?
        get() {
            if (parent is LifecycleOwner) {
                return (parent as LifecycleOwner).lifecycle
            }
            if (context is LifecycleOwner) {
                return (context as LifecycleOwner).lifecycle
            }
            return null
        }

    /**
     * Looks up holderId under the parent and removes the view found from the parent; failures are
     * printed.
     */
    private fun removeHolderView() {
        try {
            if (parent is ViewGroup) {
                val parent = parent as ViewGroup
                val holder = parent.findViewById<View>(holderId)
                holder?.run {
                    parent.removeView(this)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * With a lifecycle, the owner must be at least RESUMED; without one, network availability
     * decides. Any exception gives false.
     */
    private fun isAttachedAndResumed(): Boolean {
        try {
            if (!ViewCompat.isAttachedToWindow(this))
                return false
            if (context == null)
                return false
            lifecycle?.currentState?.let {
                return it.isAtLeast(Lifecycle.State.RESUMED)
            }
            return NetworkUtils.isNetworkAvailable(context)
        } catch (x: Exception) {
        }
        return false
    }

    @Deprecated("")
    fun setFbBannerView(view: NativeBannerAdView) {
        try {
            view.setSlodModel(slodModel)
            if (bannerFbView != null) {
                if (bannerFbView!!.parent != null) {
                    removeAllViews()
                    bannerFbView = view
                    fbBannerAd?.run {
                        addView(view)
                        bannerFbView!!.bindAd(this)
                    }
                    return
                }
            }
            bannerFbView = view
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Attributes must be read first because init reads slodModel, which reads the attribute
     * fields.
     */
    init {
        readAttributes(attrs)
        init(context)
    }
}
