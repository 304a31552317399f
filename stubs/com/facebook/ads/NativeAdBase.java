// Stand-in for Facebook Audience Network's NativeAdBase: plain; no ad ever loads, a load reports "no fill" to the listener.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class NativeAdBase implements Ad {
    private NativeAdListener listener;
    private boolean destroyed;

    public enum NativeComponentTag {
        AD_ICON, AD_TITLE, AD_BODY, AD_SOCIAL_CONTEXT, AD_CALL_TO_ACTION;

        /** Marks {@code view} as showing this part of the ad. */
        public static void tagView(View view, NativeComponentTag tag) {
            view.setTag(tag);
        }
    }

    /**
     * The context and placement id are ignored, and nothing is requested from the network.
     */
    public NativeAdBase(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Asks for an ad; there is never one, so the listener gets {@link AdError#NO_FILL} (on the main thread). */
    public void loadAd() {
        final NativeAdListener l = listener;
        if (l == null || destroyed) return;
        new Handler(Looper.getMainLooper()).post(() -> l.onError(this, AdError.NO_FILL));
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    public void unregisterView() {
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    /**
     * These ad text getters always give null here, since no ad ever loads.
     */
    public String getAdSocialContext() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }
}
