// Stands in for the ad service's debug switch (com.ads.sdk, not served): never a debug build.
package com.ads.sdk;

public class SdkDebug {

    public static boolean isDebug() {
        return false;
    }
}
