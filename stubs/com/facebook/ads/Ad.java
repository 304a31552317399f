// Stand-in for Facebook Audience Network's Ad (com.facebook.ads): an ad of one placement.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
