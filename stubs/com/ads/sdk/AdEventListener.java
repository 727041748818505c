// Stands in for the ad service's event listener (com.ads.sdk, not served).
package com.ads.sdk;

public interface AdEventListener {

    void onAdEvent(String s, Integer code);
}
