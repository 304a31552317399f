/*
 * Inflates a slot-specific layout and fills it from a NativeBannerAd. bindAd stores the ad, writes
 * its text into whichever known child views the layout contains, hides empty ones, builds the
 * clickable list from the slot's click settings, registers the view for interaction and tags each
 * component. The stored ad links the window callbacks: attaching runs bindAd again with it and
 * detaching unregisters it, so a view taken off screen and put back is bound again. A separate
 * id-to-view map backs findCachedView and is emptied by clearCachedViews.
 */
package com.evbebex.ad.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.privac.tools.applock.R
import app.ads.config.AdSlotInfo
import com.facebook.ads.AdChoicesView
import com.facebook.ads.AdIconView
import com.facebook.ads.NativeAdBase.NativeComponentTag
import com.facebook.ads.NativeBannerAd

class NativeBannerAdView : AdBaseView {
    /**
     * Created on the first findCachedView call; a null stored for a missing id still leads to a
     * fresh search next time.
     */
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Built on the first bindAd that finds a choices container, then kept for later binds.
     */
    private var choicesView: AdChoicesView? = null
    /**
     * Last ad given to bindAd; onAttachedToWindow binds it again and onDetachedFromWindow
     * unregisters it.
     */
    private var nativeBannerAd: NativeBannerAd? = null

    /**
     * Each lookup runs once, on first read, after the constructor has inflated the layout; lazy
     * keeps even a null result.
     */
    private val titleViewLazy by lazy { findViewById<TextView>(R.id.native_ad_title) }
    private val bodyViewLazy by lazy { findViewById<TextView>(R.id.native_ad_body) }
    private val sponsoredViewLazy by lazy { findViewById<TextView>(R.id.native_ad_sponsored_label) }
    private val socialContextViewLazy by lazy { findViewById<TextView>(R.id.native_ad_social_context) }
    private val callActionViewLazy by lazy { findViewById<TextView>(R.id.native_ad_call_to_action) }
    private val choicesContainerLazy by lazy { findViewById<FrameLayout>(R.id.native_ad_choices_container) }
    private val iconViewLazy by lazy { findViewById<AdIconView>(R.id.native_ad_icon) }


    /**
     * Nullable because a layout may omit any of these ids; bindAd skips each absent one.
     */
    private val titleView: TextView?
        get() = titleViewLazy
    private val bodyView: TextView?
        get() = bodyViewLazy
    private val sponsoredView: TextView?
        get() = sponsoredViewLazy
    private val socialContextView: TextView?
        get() = socialContextViewLazy
    private val callActionView: TextView?
        get() = callActionViewLazy
    private val choicesContainer: FrameLayout?
        get() = choicesContainerLazy
    private val iconView: AdIconView?
        get() = iconViewLazy


    constructor(context: Context, layoutID: Int, slotModel: AdSlotInfo) : super(
        context,
        layoutID,
        slotModel
    ) {
        // Inflating here means the lazy lookups above find the children whenever they are first
        // read.
        initViews(context)
    }

    private fun initViews(context: Context) {
        // Attaches the inflated children directly to this view.
        inflate(context, layoutID, this)
        onViewsInflated()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            // Restores the interaction registration that onDetachedFromWindow removed.
            if (nativeBannerAd != null) bindAd(nativeBannerAd!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            // The ad reference is kept so a later attach can bind it again.
            nativeBannerAd?.unregisterView()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun bindAd(nativeBannerAd: NativeBannerAd) {
        try {
            this.nativeBannerAd = nativeBannerAd
            // Clears any earlier registration first, since bindAd runs both from callers and on
            // every attach.
            nativeBannerAd.unregisterView()
            val choicesContainer = choicesContainer
            // Index 0 puts the choices view before any other children of the container.
            if (choicesView == null && choicesContainer != null) {
                choicesView = AdChoicesView(context, nativeBannerAd, true)
                choicesContainer.addView(choicesView, 0)
            }
            if (socialContextView != null) socialContextView!!.text =
                nativeBannerAd.adSocialContext
            if (callActionView != null) {
                callActionView!!.text = nativeBannerAd.adCallToAction
                // Visibility follows hasCallToAction, not whether the text is empty.
                callActionView!!.visibility =
                    if (nativeBannerAd.hasCallToAction()) View.VISIBLE else View.GONE
            }
            if (titleView != null) {
                titleView!!.text = nativeBannerAd.advertiserName
                titleView!!.visibility =
                    if (nativeBannerAd.advertiserName.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            if (bodyView != null) {
                bodyView!!.text = nativeBannerAd.adBodyText
                bodyView!!.visibility =
                    if (nativeBannerAd.adBodyText.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            if (sponsoredView != null) {
                sponsoredView!!.text = nativeBannerAd.sponsoredTranslation
                sponsoredView!!.visibility =
                    if (nativeBannerAd.sponsoredTranslation.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            // Without a click configuration every present view is clickable
            val clickableViews = ArrayList<View>()
            if (iconView != null) {
                // For example, a clickViewsValue with icon true and cta false adds the icon but
                // not the call-to-action; social context and sponsored views are never added.
                if (slotModel.clickViewsValue == null || slotModel.clickViewsValue?.icon == true) {
                    clickableViews.add(iconView!!)
                }
            }
            if (callActionView != null) {
                if (slotModel.clickViewsValue == null || slotModel.clickViewsValue?.cta == true) {
                    clickableViews.add(callActionView!!)
                }
            }
            if (titleView != null) {
                if (slotModel.clickViewsValue == null || slotModel.clickViewsValue?.title == true) {
                    clickableViews.add(titleView!!)
                }
            }
            if (bodyView != null) {
                if (slotModel.clickViewsValue == null || slotModel.clickViewsValue?.desc == true) {
                    clickableViews.add(bodyView!!)
                }
            }
            // Registers the whole view with the icon view and the chosen clickable list.
            nativeBannerAd.registerViewForInteraction(this, iconView, clickableViews)
            // Each present component is tagged with its role; the sponsored label gets no tag.
            if (iconView != null) NativeComponentTag.tagView(
                iconView!!,
                NativeComponentTag.AD_ICON
            )
            if (titleView != null) NativeComponentTag.tagView(
                titleView!!,
                NativeComponentTag.AD_TITLE
            )
            if (bodyView != null) NativeComponentTag.tagView(
                bodyView!!,
                NativeComponentTag.AD_BODY
            )
            if (socialContextView != null) NativeComponentTag.tagView(
                socialContextView!!,
                NativeComponentTag.AD_SOCIAL_CONTEXT
            )
            if (callActionView != null) NativeComponentTag.tagView(
                callActionView!!,
                NativeComponentTag.AD_CALL_TO_ACTION
            )
        } catch (e: Exception) {
            // binding failures are ignored
        } catch (e: OutOfMemoryError) {
            // The error is swallowed, so the view keeps whatever text and registration had been
            // set before it.
            System.gc()
        }
    }

    /**
     * Example: a second call with the same id returns the stored View without searching the
     * hierarchy.
     */
    override fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![id]
        if (view != null) return view
        view = findViewById(id)
        viewCache!![id] = view
        return view
    }

    override fun clearCachedViews() {
        // Only the map is emptied; the lazy view properties keep their references.
        if (viewCache != null) viewCache!!.clear()
    }

    protected fun onViewsInflated() {}
}
