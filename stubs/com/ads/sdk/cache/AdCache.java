// Stands in for the ad service's ad cache (com.ads.sdk, not served). The stand-in builds each
// placeholder ad when asked and keeps none, so there is nothing to clear.
package com.ads.sdk.cache;

public class AdCache {

    private static final AdCache INSTANCE = new AdCache();

    public static AdCache getInstance() {
        return INSTANCE;
    }

    public void clear() {
    }
}
