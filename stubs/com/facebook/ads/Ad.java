// Stand-in for Facebook Audience Network's Ad (com.facebook.ads): the type of the ads its listeners are given.
package com.facebook.ads;

public interface Ad {
}
