/*
 * Wraps a native ad layout inside an AdBaseView. The constructor inflates the layout from layoutID
 * into a UnifiedNativeAdView child and queues a listener that gives the media view a 1.91:1 shape.
 * bindNativeAd then registers the asset views with that child, fills in their text and images,
 * attaches the ad and releases the ad that was bound before. Asset views are looked up lazily and
 * need the inflated child, so they must not be read before inflation. findCachedView keeps a
 * separate id-to-view cache that clearCachedViews empties.
 */
package com.evbebex.ad.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import app.ads.config.AdSlotInfo
import com.privac.tools.applock.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

/**
 * 可显示UnifiedNativeAd的AdView
 */
class NativeAdWrapperView : AdBaseView {

    /**
     * Created on the first findCachedView call. A lookup that finds nothing stores null, so that
     * id is searched again on every later call.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private lateinit var nativeAdView: UnifiedNativeAdView
    private var mediaView: MediaView?= null
    /**
     * Turns false after one failed lookup of R.id.ad_media, so layouts without a media view are
     * not searched again.
     */
    private var mediaViewEnabled = true
    /**
     * The ad currently bound. bindNativeAd compares the next ad against it to decide whether to
     * release it.
     */
    private var nativeAd: UnifiedNativeAd?= null
    private var enabled: Boolean = true

    /**
     * Each lookup runs at most once, inside nativeAdView. Reading one before inflateLayout has set
     * the lateinit field throws.
     */
    private val headlineViewLazy : Lazy<TextView> = lazy {nativeAdView.findViewById<TextView>(R.id.ad_headline)}
    private val bodyViewLazy : Lazy<TextView> = lazy {nativeAdView.findViewById<TextView>(R.id.ad_body)}
    private val priceViewLazy : Lazy<TextView> = lazy {nativeAdView.findViewById<TextView>(R.id.ad_price)}
    private val storeViewLazy : Lazy<TextView> = lazy {nativeAdView.findViewById<TextView>(R.id.ad_store)}
    private val advertiserViewLazy : Lazy<TextView> = lazy {nativeAdView.findViewById<TextView>(R.id.ad_advertiser)}
    private val callActionViewLazy : Lazy<TextView> = lazy {nativeAdView.findViewById<TextView>(R.id.ad_call_to_action)}
    private val imageIconLazy : Lazy<ImageView> = lazy {nativeAdView.findViewById<ImageView>(R.id.ad_app_icon)}

    private val headlineView get() = headlineViewLazy.value
    private val bodyView get() = bodyViewLazy.value
    private val priceView get() = priceViewLazy.value
    private val storeView get() = storeViewLazy.value
    private val advertiserView get() = advertiserViewLazy.value
    private val callActionView get() = callActionViewLazy.value
    private val imageIcon get() = imageIconLazy.value

    private val mediaViewR : MediaView?
        get() {
            if(mediaView != null) {
                return  mediaView
            }

            if(mediaViewEnabled) {
                // Searches this view's whole tree, which includes the inflated child once it has
                // been added.
                mediaView = findViewById(R.id.ad_media)
                if(mediaView == null) {
                    mediaViewEnabled = false
                }
            }

            return mediaView
        }

    constructor(context: Context, layoutResource: Int, adSlotInfo: AdSlotInfo) : super(context, layoutResource, adSlotInfo)  {
        // Inflating here guarantees that nativeAdView is set before any bind or lazy lookup.
        inflateLayout(context)
    }

    /**
     * 使mediaView的video自动适应宽高比，防止过低过高。在bind view之前调用。内部会延迟执行
     */
    protected fun fitMediaAspectRatio() {
        // 如果GlobalLayout时没获取到width，延迟执行之
        mediaViewR?.let {mv->
            mv.viewTreeObserver?.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    try {
                        val view = mediaViewR
                        // Width is still 0 until the first measured layout, so the listener keeps
                        // waiting for a later pass. Once it has resized the view, it removes
                        // itself.
                        if(view != null && view.width > 0) {
                            this@NativeAdWrapperView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                            val layoutParams = view.layoutParams as ViewGroup.LayoutParams
                            // For example, a width of 1080 gives a height of 1080/1.91 = 565.4,
                            // truncated to 565.
                            layoutParams.height = (view.width/1.91f).toInt() // 保持宽高为1.91:1
                            view.layoutParams = layoutParams
                        }
                    } catch (e: Exception){
                    }
                }

            })
        }
    }

    private fun inflateLayout(context: Context) {
        // With attachToRoot false, inflate returns the layout's own root, which the cast needs.
        // With true it would return this view. The child is added by hand on the next line.
        nativeAdView = LayoutInflater.from(context).inflate(layoutID, this, false )
                as UnifiedNativeAdView
        this.addView(nativeAdView)

        // 使mediaView的video自动适应宽高比
        fitMediaAspectRatio()

    }

    /**
     * Populates a [UnifiedNativeAdView] object with data from a given
     * [UnifiedNativeAd].
     *
     * @param ad the object containing the ad's assets
     */
    fun bindNativeAd(ad: UnifiedNativeAd?, dontAnimate: Boolean) {
        // A null ad leaves the current binding and the stored previous ad unchanged.
        if(ad == null) {
            return
        }

        try {
            // The media view is registered only when the layout contains one.
            mediaViewR?.apply {
                nativeAdView.mediaView = this
            }

            nativeAdView.headlineView = headlineView
            nativeAdView.bodyView = bodyView
            nativeAdView.callToActionView = callActionView
            nativeAdView.iconView = imageIcon
            nativeAdView.priceView = priceView
            nativeAdView.storeView = storeView
            nativeAdView.advertiserView = advertiserView

            nativeAdView.headlineView?.apply { (this as TextView).text = ad.headline}
            nativeAdView.bodyView?.apply  { (this as TextView).text = ad.body }
            nativeAdView.callToActionView?.apply { (this as TextView).text = ad.callToAction }

            // The ad icon wins. If there is none, the first of the ad images is used. If neither
            // exists, the icon view's visibility is left unchanged. dontAnimate turns off Glide's
            // transition and memory cache.
            nativeAdView.iconView?.apply {
                if(ad.icon != null) {
                    nativeAdView.iconView.visibility = View.VISIBLE
                    Glide.with(this)
                        .load(ad.icon.drawable)
                        .let {
                            if(dontAnimate)
                                it.apply(RequestOptions.noAnimation().skipMemoryCache(true))
                            else
                                it
                        }
                        .into(nativeAdView.iconView as ImageView)
                } else {
                    ad.images.firstOrNull()
                        ?.apply {
                            nativeAdView.iconView.visibility = View.VISIBLE
                            Glide.with(this@NativeAdWrapperView)
                                .load(drawable)
                                .let {
                                    if(dontAnimate)
                                        it.apply(RequestOptions.noAnimation().skipMemoryCache(true))
                                    else
                                        it
                                }
                                .into(nativeAdView.iconView as ImageView)
                        }
                }
            }

            nativeAdView.advertiserView?.apply {
                // Falls back to the headline, so the advertiser view is always filled and shown.
                if(ad.advertiser != null) {
                    (this as TextView).text = ad.advertiser
                } else {
                    (this as TextView).text = ad.headline
                }
                this.visibility = View.VISIBLE
            }

            // The ad is attached only after every asset view has been registered above.
            nativeAdView.nativeAd = ad

            // 释放之前的广告!!!!
            if (this@NativeAdWrapperView.nativeAd != null && ad != this@NativeAdWrapperView.nativeAd) {
                getAdManager()?.releaseUnifiedAd(this@NativeAdWrapperView.nativeAd!!)
            }

            // This is reached only if binding succeeded. If an exception occurs, the old ad stays
            // recorded.
            this.nativeAd = ad
        } catch (e: Exception) {
            // An OutOfMemoryError from image loading is caught separately below. It only asks for
            // garbage collection, and the bind is abandoned.
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            // 加载图片也可能导致OOM
            System.gc()
        }

    }

    /**
     * 释放广告
     */
    fun destroyNativeAd() {
        try {
            // Failures are ignored, and the nativeAd field is not cleared here.
            nativeAdView.destroy()
        } catch (ignored: Exception) {

        }

    }

    override fun findCachedView(id: Int) : View ? {
        if(null == viewCache) {
            viewCache = HashMap()
        }

        return viewCache!![id]
                ?:findViewById<View>(id).apply { viewCache!!.put(id, this) }
    }

    override fun clearCachedViews() {
        viewCache?.clear()
    }

}
