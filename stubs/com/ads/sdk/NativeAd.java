// Stands in for the ad service's native ad (com.ads.sdk, not served): a placeholder built from the
// config's sponsored text and ad icon.
package com.ads.sdk;

public class NativeAd {

    private final String title;

    private final int iconRes;

    NativeAd(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }
}
