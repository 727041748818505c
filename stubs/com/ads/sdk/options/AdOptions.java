// Stands in for the ad service's options (com.ads.sdk, not served): keeps the ad types asked for.
package com.ads.sdk.options;

public class AdOptions {

    private static final AdOptions INSTANCE = new AdOptions();

    private int[] types;

    public static AdOptions getInstance() {
        return INSTANCE;
    }

    public void setTypes(int[] types) {
        this.types = types;
    }
}
