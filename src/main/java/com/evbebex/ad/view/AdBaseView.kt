package com.evbebex.ad.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import app.ads.NativeAdSlot
import app.ads.config.AdSlotInfo

/**
 * 广告基类
 */
abstract class AdBaseView(context: Context, @LayoutRes protected val layoutID: Int, protected var slotModel:AdSlotInfo) : FrameLayout(context) {
    /**
     * Looked up by the current slot's id on each call, so it follows setSlodModel. It may return
     * null.
     */
    fun getAdManager(): NativeAdSlot? = NativeAdSlot.factory.get(this.slotModel.id)
    fun setSlodModel(slotModel: AdSlotInfo){
        this.slotModel = slotModel
    }

    /** The view [id] of the inflated ad layout, or null. */
    open fun findCachedView(id: Int): View? = findViewById(id)

    /** Forgets the views [findCachedView] keeps. */
    open fun clearCachedViews() {}
}
