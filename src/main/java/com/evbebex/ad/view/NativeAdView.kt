/*
 * Shows a Facebook native ad inside a layout that is inflated into this view when it is built. The
 * ad's child views are looked up by id on first use, and any of them may be missing. bindAd fills
 * in the ad text, picks the clickable views from the slot's click settings, registers the ad for
 * interaction and tags each view. Attaching to a window binds the last ad again and detaching
 * unregisters it, so one ad lasts through detach and reattach. The media view's height is set
 * once, after the first layout that gives it a width.
 */
package com.evbebex.ad.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import app.ads.config.AdSlotInfo
import com.privac.tools.applock.R
import com.facebook.ads.AdChoicesView
import com.facebook.ads.AdIconView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase

class NativeAdView :AdBaseView {

    /**
     * Each lookup runs findViewById only when first read, which is after inflateLayout has added
     * the children. A missing id gives null, and every use checks for null.
     */
    private val iconViewLazy = lazy { findViewById<AdIconView>(R.id.native_ad_icon) }
    private val mediaViewLazy = lazy { findViewById<MediaView>(R.id.native_ad_media) }
    private val titleViewLazy = lazy { findViewById<TextView>(R.id.native_ad_title) }
    private val bodyViewLazy = lazy { findViewById<TextView>(R.id.native_ad_body) }
    private val sponsoredViewLazy = lazy { findViewById<TextView>(R.id.native_ad_sponsored_label) }
    private val socialContextViewLazy = lazy { findViewById<TextView>(R.id.native_ad_social_context) }
    private val callActionViewLazy = lazy { findViewById<TextView>(R.id.native_ad_call_to_action) }
    private val choicesContainerLazy = lazy { findViewById<ViewGroup>(R.id.native_ad_choices_container) }

    /**
     * Holds the last ad passed to bindAd, so that onAttachedToWindow can bind it again.
     */
    private var nativeAd: NativeAd? = null
    /**
     * Created on the first bind only, and only when the container exists. Later binds leave it in
     * place.
     */
    private var adChoicesView: AdChoicesView? = null

    /**
     * Property initializers run before this body, so the delegates exist when inflateLayout reads
     * mediaView.
     */
    constructor(context: Context, layoutId: Int, slotModel: AdSlotInfo) : super(context, layoutId, slotModel) {
        inflateLayout(context)
    }


    /**
     * These delegate to the lazies above, so each view is looked up at most once.
     */
    private val iconView: AdIconView? by iconViewLazy
    private val mediaView: MediaView? by mediaViewLazy
    private val titleView: TextView? by titleViewLazy
    private val bodyView: TextView? by bodyViewLazy
    private val sponsoredView: TextView? by sponsoredViewLazy
    private val socialContextView: TextView? by socialContextViewLazy
    private val callActionView: TextView? by callActionViewLazy
    private val choicesContainer: ViewGroup? by choicesContainerLazy

    /**
     * 布局完成后将媒体视图的高度设为宽度的 1/1.91（1.91:1 宽高比）
     */
    protected fun setupMediaAspectRatio() {
        mediaView?.let {
            it.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    try {
                        // The listener runs on each global layout until the width is above zero.
                        // For example, a width of 382 gives 382 / 1.91 = 200 as the height. The
                        // listener then removes itself. If an exception is thrown, it stays
                        // registered.
                        if (mediaView!!.width > 0) {
                            val aspectRatio = 1.91f
                            val layoutParams = mediaView!!.layoutParams
                            layoutParams.height = (mediaView!!.width / aspectRatio).toInt()
                            mediaView!!.layoutParams = layoutParams
                            mediaView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        }
                    } catch (ignored: Exception) {}
                }
            })
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            // Binds again to restore the registration that onDetachedFromWindow removed.
            nativeAd?.let { bindAd(it) }
        } catch (ignored: Exception) {
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            // Frees the ad's hold on these views while the view is off screen. The ad reference
            // itself is kept.
            if (null != nativeAd) nativeAd?.unregisterView()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun inflateLayout(context: Context) {
        // Inflates with this view as the parent, so the children become its own and findViewById
        // can find them.
        View.inflate(context, layoutID, this)
        setupMediaAspectRatio()
    }

    fun bindAd(nativeAd: NativeAd) {
        try {
            // Clears any earlier registration of this ad before it is registered again further
            // down.
            nativeAd.unregisterView()
            this.nativeAd = nativeAd

            // Setting AdChoices
            if (adChoicesView == null && choicesContainer != null) {
                adChoicesView = AdChoicesView(context, nativeAd, true)
                choicesContainer!!.addView(adChoicesView, 0)
            }

            val clickableViews = mutableListOf<View>()

            socialContextView?.let { socialContextView ->
                socialContextView.text = nativeAd.adSocialContext
            }

            callActionView?.let { callActionView ->
                callActionView.text = nativeAd.adCallToAction
                // The text is always set, but the button is hidden when the ad has no call to
                // action.
                callActionView.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.GONE
            }

            titleView?.let { titleView ->
                titleView.text = nativeAd.advertiserName
                // A null or empty advertiser name hides the title.
                titleView.visibility = if (nativeAd.advertiserName?.isNotEmpty() == true) View.VISIBLE else View.GONE
            }

            bodyView?.let { bodyView ->
                bodyView.text = nativeAd.adBodyText
                bodyView.visibility = if (nativeAd.adBodyText?.isNotEmpty() == true) View.VISIBLE else View.GONE
            }

            sponsoredView?.let { sponsoredView ->
                sponsoredView.text = nativeAd.sponsoredTranslation
                sponsoredView.visibility = if (nativeAd.sponsoredTranslation?.isNotEmpty() == true) View.VISIBLE else View.GONE
            }


            // With no click settings, every view that is present becomes clickable. With settings,
            // each view is clickable only if its flag is true. For example, icon false and cta
            // true makes the button clickable but not the icon.
            iconView?.also { iconView ->
                if (null != slotModel.clickViewsValue) {
                    val clickViewStrategy = slotModel.clickViewsValue
                    if (null != clickViewStrategy && clickViewStrategy.icon){
                        clickableViews.add(iconView)
                    }
                } else {
                    clickableViews.add(iconView)
                }
            }

            mediaView?.also { mediaView ->
                if (null != slotModel.clickViewsValue) {
                    val clickViewStrategy = slotModel.clickViewsValue
                    if (null != clickViewStrategy && clickViewStrategy.media){
                        clickableViews.add(mediaView)
                    }
                } else {
                    clickableViews.add(mediaView)
                }
            }

            callActionView?.also { callActionView ->
                if (null != slotModel.clickViewsValue) {
                    val clickViewStrategy = slotModel.clickViewsValue
                    if (null != clickViewStrategy && clickViewStrategy.cta){
                        clickableViews.add(callActionView)
                    }
                } else {
                    clickableViews.add(callActionView)
                }
            }

            titleView?.also { titleView ->
                if (null != slotModel.clickViewsValue) {
                    val clickViewStrategy = slotModel.clickViewsValue
                    if (null != clickViewStrategy && clickViewStrategy.title){
                        clickableViews.add(titleView)
                    }
                } else {
                    clickableViews.add(titleView)
                }
            }

            bodyView?.also { bodyView ->
                if (null != slotModel.clickViewsValue) {
                    val clickViewStrategy = slotModel.clickViewsValue
                    if (null != clickViewStrategy && clickViewStrategy.desc){
                        clickableViews.add(bodyView)
                    }
                } else {
                    clickableViews.add(bodyView)
                }
            }
            // Registers this whole view as the ad container, with the media and icon views, and
            // lets only the chosen views take clicks.
            nativeAd.registerViewForInteraction(this, mediaView, iconView, clickableViews)

            // Tagging views
            iconView?.let { NativeAdBase.NativeComponentTag.tagView(it, NativeAdBase.NativeComponentTag.AD_ICON)}
            // Tags each present view with its ad component role. The sponsored label and media
            // view are not tagged.
            titleView?.let { NativeAdBase.NativeComponentTag.tagView(it, NativeAdBase.NativeComponentTag.AD_TITLE) }
            bodyView?.let { NativeAdBase.NativeComponentTag.tagView(it, NativeAdBase.NativeComponentTag.AD_BODY) }
            socialContextView?.let {
                NativeAdBase.NativeComponentTag.tagView(it, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT)
            }
            callActionView?.let {
                NativeAdBase.NativeComponentTag.tagView(it, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION)
            }
        } catch (ignored: Exception) {
        } catch (e: OutOfMemoryError) {
            // Any exception is swallowed, which can leave the ad partly bound. An out-of-memory
            // error only asks for garbage collection.
            System.gc()
        }
    }


}
