// Stand-in for AdMob's UnifiedNativeAd: plain; no AdMob ad is ever loaded in this build.
package com.google.android.gms.ads.formats;

import java.util.List;

public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract List<NativeAd.Image> getImages();

    public abstract String getAdvertiser();

    public abstract void destroy();
}
